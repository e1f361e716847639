package com.elmevio

import dynamite.ToggleActionLambda

import util.DensityUtils

import viewmanagers.GooglePayButtonComponentManagerDelegate
import viewmanagers.GooglePayButtonComponentManagerInterface

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.os.RemoteException
import android.text.TextUtils
import android.util.TypedValue
import android.view.View

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewManagerDelegate
import com.google.android.gms.dynamite.DynamiteModule
import com.google.android.gms.wallet.button.ButtonOptions

import builders.ButtonOptionsHolder

import io.sentry.android.core.V_2

import modules.ReactModule

import props.ReactProp

import playservices.PlayServicesAvailability

import checks.ContextGuard

import styleables.PayButtonStyleable

import paybutton.GooglePayPayButtonWrapper
import paybutton.PayButtonCreatorProxy

import wrappers.ObjectWrapper

import googlepay.GooglePayButtonView

@ReactModule(name = GooglePayButtonComponentManager.REACT_CLASS)
class GooglePayButtonComponentManager(context: ReactApplicationContext) :
  SimpleViewManager<GooglePayButtonView>(), GooglePayButtonComponentManagerInterface {
  private val delegate = GooglePayButtonComponentManagerDelegate(this)

  override fun getDelegate(): ViewManagerDelegate<GooglePayButtonView> {
    return delegate;
  }

  override fun getName(): String {
    return REACT_CLASS
  }

  public override fun createViewInstance(context: ThemedReactContext): GooglePayButtonView {
    return GooglePayButtonView(context);
  }


  /**
   * Every prop batch rebuilds the button, so the previous wrapper is removed first to avoid
   * stacking buttons.
   */
  public override fun onAfterUpdateTransaction(view: GooglePayButtonView) {
    super.onAfterUpdateTransaction(view)
    view.removeView(view.buttonWrapper)

    val viewContext = view.context
    val wrapper = GooglePayPayButtonWrapper(viewContext, null, 0)
    val builder: ButtonOptionsHolder = ButtonOptions.b()
    // With a null attribute set, only theme defaults apply. Type defaults to 1 and height to 100dp
    // in pixels (e.g. 200px at density 2.0).
    val array: TypedArray =
      viewContext.obtainStyledAttributes(null, PayButtonStyleable.ATTRIBUTES)
    val type = array.getInt(
      0,
      1
    )
    val height = array.getDimensionPixelSize(
      1,
      TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        100f,
        Resources.getSystem().displayMetrics
      )
        .toInt()
    )
    val buttonOptions = builder.options as ButtonOptions
    buttonOptions.b = type
    buttonOptions.c = height

    // Flag e is set only when a height attribute was actually supplied.
    if (array.hasValue(1)) {
      buttonOptions.e = true
    }
    // The TypedArray must be recycled once its values have been copied out.
    array.recycle()
    buttonOptions.a = 1



    // if preview in Android Studio Design view, just show a default button.
    if (wrapper.isInEditMode) {
      wrapper.createButton(buttonOptions)
    }

    // A second options set holds the React props and overrides the defaults only where set.
    val builder2: ButtonOptionsHolder = ButtonOptions.b()
    val buttonOptions2 = builder2.options as ButtonOptions
    buttonOptions2.d = view.allowedPaymentMethods.toString();
    buttonOptions2.a = view.theme;
    buttonOptions2.b = view.type;
    buttonOptions2.c = DensityUtils.dpToPx(view.cornerRadius.toDouble().toFloat()).toInt();
    buttonOptions2.e = true;

    // A zero theme or type counts as unset and keeps the default.
    if (buttonOptions2.a != 0) {
      buttonOptions.a = buttonOptions2.a
    }
    if (buttonOptions2.b != 0) {
      buttonOptions.b = buttonOptions2.b
    }
    // e is always true here, so c and e from the props always replace the default height values.
    if (buttonOptions2.e) {
      buttonOptions.c = buttonOptions2.c
      buttonOptions.e = buttonOptions2.e
    }
    if (buttonOptions2.d != null) {
      buttonOptions.d = buttonOptions2.d
    }

    if (wrapper.isInEditMode) {
      wrapper.createButton(buttonOptions)
    } else {
      wrapper.removeAllViews()
      val availabilityCode: Int =
        PlayServicesAvailability.instance.checkAvailability(wrapper.context, 232100000)
      // A non-zero code falls back to a locally created button instead of the dynamite one.
      if (availabilityCode != 0) {
        wrapper.createButton(buttonOptions)
        V_2.g("PayButton",
          "Failed to create latest buttonView: Google Play Services version is outdated.")
      } else if (TextUtils.isEmpty(buttonOptions.d)) {
        V_2.g("PayButton",
          "Failed to create buttonView: allowedPaymentMethods cannot be empty.")
      } else {
        val context = wrapper.context
        ContextGuard.checkNotNull(context)
        // Failing to load the module is fatal, while a LoadingException during instantiation only
        // yields a null button.
        val dynamiteModule = try {
          ToggleActionLambda.load(context, ToggleActionLambda.defaultPolicy, "com.google.android.gms.wallet_dynamite")
        } catch (exception: DynamiteModule.LoadingException) {
          throw IllegalStateException(exception)
        }
        val buttonView = try {
          val buttonProxyBinder = dynamiteModule.instantiate("com.google.android.gms.wallet.dynamite.PayButtonCreatorChimeraImpl")
          val payButtonCreator = if (buttonProxyBinder == null) {
            null
          } else {
            val payButtonCreatorBinder = buttonProxyBinder.queryLocalInterface("com.google.android.gms.wallet.button.IPayButtonCreator")

            // Use the same-process implementation if there is one; otherwise wrap the remote
            // binder.
            if (payButtonCreatorBinder is PayButtonCreatorProxy) {
              payButtonCreatorBinder
            } else {
              PayButtonCreatorProxy(buttonProxyBinder, "com.google.android.gms.wallet.button.IPayButtonCreator", 6)
            }

          }

          if (payButtonCreator != null) {
            // The creator receives both the module context and the wrapper's context.
            val contexts = arrayOf<Context>(dynamiteModule.moduleContext, context)
            val buttonViewResult =
              payButtonCreator.createPayButton(ObjectWrapper(contexts), buttonOptions)
            ObjectWrapper.unwrap(buttonViewResult) as View?
          } else {
            V_2.g("PayButtonProxy", "Failed to get the actual PayButtonCreatorChimeraImpl.")
            null
          }
        } catch (exception: RemoteException) {
          V_2.h("PayButtonProxy",
            "Failed to create PayButton using dynamite package", exception)
          null
        } catch (exception: DynamiteModule.LoadingException) {
          V_2.h("PayButtonProxy",
            "Failed to create PayButton using dynamite package", exception)
          null
        }
        // A null result is stored too, so payButtonView always reflects the latest attempt.
        wrapper.payButtonView = buttonView
        if (buttonView == null) {
          V_2.g("PayButton", "Failed to create buttonView")
        } else {
          wrapper.addView(buttonView)
          // Inner button clicks go to the wrapper, whose listener below forwards them to
          // view.onClickListener.
          wrapper.payButtonView?.setOnClickListener(wrapper)
        }
      }

    }

    // forward clicks on the wrapper to the view's listener
    wrapper.setOnClickListener { v: View? ->
      val onClickListener = view.onClickListener
      onClickListener?.onClick(view)
    }
    view.buttonWrapper = wrapper
    view.addView(wrapper)
    view.viewTreeObserver.addOnGlobalLayoutListener(view.layoutListener)
  }

  @ReactProp(name = "allowedPaymentMethods")
  override fun setAllowedPaymentMethods(view: GooglePayButtonView?, value: ReadableArray?) {
    // A null view is ignored, but a null value with a view throws NullPointerException.
    if (view !== null){
      view.setAllowedPaymentMethods(value!!);
    }
  }

  @ReactProp(name = "radius")
  override fun setRadius(view: GooglePayButtonView, radius: Int) {
    view.setCornerRadius(radius)
  }

  @ReactProp(name = "theme")
  override fun setTheme(view: GooglePayButtonView, theme: Int) {
    view.setTheme(theme)
  }

  @ReactProp(name = "buttonType")
  override fun setType(view: GooglePayButtonView, type: Int) {
    view.setType(type)
  }

  companion object {
    const val REACT_CLASS = "GooglePayButtonComponent"
  }
}
