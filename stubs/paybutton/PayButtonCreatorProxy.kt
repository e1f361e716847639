// Stand-in for the Binder proxy of Play services wallet's IPayButtonCreator (play-services-wallet,
// under a shrunk name here). The creator is a Play services service, which does not run here, so a
// call fails as a dead remote would.
package paybutton

import android.os.IBinder
import android.os.IInterface
import android.os.RemoteException
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.wallet.button.ButtonOptions

class PayButtonCreatorProxy(private val remote: IBinder, private val descriptor: String, private val kind: Int) : IInterface {
    override fun asBinder() = remote

    fun createPayButton(contexts: IObjectWrapper, options: ButtonOptions): IObjectWrapper? =
        throw RemoteException("$descriptor is not running")
}
