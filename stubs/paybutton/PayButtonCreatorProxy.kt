// Stand-in for the Binder proxy of Play services wallet's IPayButtonCreator (play-services-wallet,
// under a shrunk name here), in the same process as the Play services module that the dynamite
// stand-in loads: it makes the wallet's button view from the options, in the caller's context.
package paybutton

import android.content.Context
import android.os.IBinder
import android.os.IInterface
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.wallet.button.ButtonOptions
import com.google.android.gms.wallet.button.payButtonView

class PayButtonCreatorProxy(private val remote: IBinder, descriptor: String, kind: Int) : IInterface {
    override fun asBinder() = remote

    /** [contexts] wraps the module's context and the caller's, in that order. */
    fun createPayButton(contexts: IObjectWrapper, options: ButtonOptions): IObjectWrapper? {
        val (_, callerContext) = ObjectWrapper.unwrap(contexts) as Array<*>
        return ObjectWrapper.wrap(payButtonView(callerContext as Context, options))
    }
}
