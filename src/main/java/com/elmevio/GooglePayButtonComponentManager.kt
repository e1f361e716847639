/*
 * A React Native view manager that rebuilds a Google Pay button inside a GooglePayButtonView each
 * time a batch of props has been applied. The prop setters only store values on the view.
 * onAfterUpdateTransaction then removes the old wrapper and builds defaults from styled
 * attributes. It overlays the stored props and creates the inner button, either locally or through
 * a dynamite module and a binder proxy. Clicks on the new wrapper are passed to the view's own
 * click listener.
 */
package com.elmevio

import com.facebook.react.uimanager.PixelUtil

import com.facebook.react.viewmanagers.GooglePayButtonComponentManagerDelegate
import com.facebook.react.viewmanagers.GooglePayButtonComponentManagerInterface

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

import io.sentry.android.core.SentryLogcatAdapter

import com.facebook.react.module.annotations.ReactModule

import com.facebook.react.uimanager.annotations.ReactProp

import com.google.android.gms.common.GoogleApiAvailabilityLight

import com.google.android.gms.common.internal.Preconditions

import com.google.android.gms.wallet.R

import com.google.android.gms.wallet.button.PayButton
import paybutton.PayButtonCreatorProxy

import com.google.android.gms.dynamic.ObjectWrapper

import googlepay.GooglePayButtonView

@ReactModule(name = GooglePayButtonComponentManager.REACT_CLASS)
class GooglePayButtonComponentManager(context: ReactApplicationContext) :
  SimpleViewManager<GooglePayButtonView>(), GooglePayButtonComponentManagerInterface<GooglePayButtonView> {
  /**
   * The generated delegate sends each incoming prop by name to the matching setter below;
   * getDelegate returns this same instance.
   */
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
   * This runs after every prop in the batch is set, so the view's fields are final here. A fresh
   * PayButton wrapper is built on every call.
   */
  public override fun onAfterUpdateTransaction(view: GooglePayButtonView) {
    super.onAfterUpdateTransaction(view)
    // The previous wrapper is removed first so that repeated updates do not stack buttons.
    view.removeView(view.buttonWrapper)

    val viewContext = view.context
    val wrapper = PayButton(viewContext, null, 0)
    // With a null attribute set, values can come only from the context's theme; otherwise the
    // fallbacks below apply.
    val array: TypedArray =
      viewContext.obtainStyledAttributes(null, R.styleable.PayButtonAttributes)
    val type = array.getInt(
      R.styleable.PayButtonAttributes_payButtonType,
      1
    )
    // The fallback is 100dp in pixels, for example 200px at density 2.0, and it becomes the
    // default corner radius.
    val height = array.getDimensionPixelSize(
      R.styleable.PayButtonAttributes_payButtonHeight,
      TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        100f,
        Resources.getSystem().displayMetrics
      )
        .toInt()
    )
    val buttonOptions = ButtonOptions.newBuilder().build()
    buttonOptions.buttonType = type
    buttonOptions.cornerRadius = height

    // cornerRadiusSet is set only when a height attribute was actually supplied.
    if (array.hasValue(R.styleable.PayButtonAttributes_payButtonHeight)) {
      buttonOptions.cornerRadiusSet = true
    }
    array.recycle()
    buttonOptions.buttonTheme = 1



    // if preview in Android Studio Design view, just show a default button.
    if (wrapper.isInEditMode) {
      wrapper.createButton(buttonOptions)
    }

    // Props are gathered into a second options object and then merged into the defaults, where a
    // theme or type of 0 means keep the default.
    val propOptions = ButtonOptions.newBuilder().build()
    // toString always gives a non-null string, so the null check further down always passes; an
    // empty value is caught by the isEmpty branch instead.
    propOptions.allowedPaymentMethods = view.allowedPaymentMethods.toString();
    propOptions.buttonTheme = view.theme;
    propOptions.buttonType = view.type;
    // The radius prop is in dp and is converted to pixels, for example 8 at density 3.0 gives
    // 24px.
    propOptions.cornerRadius = PixelUtil.toPixelFromDIP(view.cornerRadius.toFloat()).toInt();
    propOptions.cornerRadiusSet = true;

    if (propOptions.buttonTheme != 0) {
      buttonOptions.buttonTheme = propOptions.buttonTheme
    }
    if (propOptions.buttonType != 0) {
      buttonOptions.buttonType = propOptions.buttonType
    }
    // cornerRadiusSet is always true here, so the props' corner radius always replaces the default.
    if (propOptions.cornerRadiusSet) {
      buttonOptions.cornerRadius = propOptions.cornerRadius
      buttonOptions.cornerRadiusSet = propOptions.cornerRadiusSet
    }
    if (propOptions.allowedPaymentMethods != null) {
      buttonOptions.allowedPaymentMethods = propOptions.allowedPaymentMethods
    }

    if (wrapper.isInEditMode) {
      wrapper.createButton(buttonOptions)
    } else {
      wrapper.removeAllViews()
      // This checks Play Services against the minimum version number passed here.
      val availabilityCode: Int =
        GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(wrapper.context, 232100000)
      // Any code but SUCCESS falls back to a locally created button instead of the dynamite one.
      if (availabilityCode != GoogleApiAvailabilityLight.SUCCESS) {
        wrapper.createButton(buttonOptions)
        SentryLogcatAdapter.e("PayButton",
          "Failed to create latest buttonView: Google Play Services version is outdated.")
      } else if (TextUtils.isEmpty(buttonOptions.allowedPaymentMethods)) {
        SentryLogcatAdapter.e("PayButton",
          "Failed to create buttonView: allowedPaymentMethods cannot be empty.")
      } else {
        val context = wrapper.context
        Preconditions.checkNotNull(context)
        val dynamiteModule = try {
          // PREFER_REMOTE prefers the module from Play Services. A load failure here is rethrown
          // and leaves this method, because it sits outside the try below.
          DynamiteModule.load(context, DynamiteModule.PREFER_REMOTE, "com.google.android.gms.wallet_dynamite")
        } catch (exception: DynamiteModule.LoadingException) {
          throw IllegalStateException(exception)
        }
        val buttonView = try {
          // The instantiated binder is used as is if it already gives a local
          // PayButtonCreatorProxy; otherwise it is wrapped in a new proxy.
          val buttonProxyBinder = dynamiteModule.instantiate("com.google.android.gms.wallet.dynamite.PayButtonCreatorChimeraImpl")
          val payButtonCreator = if (buttonProxyBinder == null) {
            null
          } else {
            val payButtonCreatorBinder = buttonProxyBinder.queryLocalInterface("com.google.android.gms.wallet.button.IPayButtonCreator")

            if (payButtonCreatorBinder is PayButtonCreatorProxy) {
              payButtonCreatorBinder
            } else {
              PayButtonCreatorProxy(buttonProxyBinder, "com.google.android.gms.wallet.button.IPayButtonCreator", 6)
            }

          }

          if (payButtonCreator != null) {
            // The module context comes first, then the wrapper's context; both are wrapped so they
            // can cross the binder call.
            val contexts = arrayOf<Context>(dynamiteModule.moduleContext, context)
            val buttonViewResult =
              payButtonCreator.createPayButton(ObjectWrapper.wrap(contexts), buttonOptions)
            // The result is unwrapped and cast to a View, and may be null.
            ObjectWrapper.unwrap(buttonViewResult) as View?
          } else {
            SentryLogcatAdapter.e("PayButtonProxy", "Failed to get the actual PayButtonCreatorChimeraImpl.")
            null
          }
        } catch (exception: RemoteException) {
          SentryLogcatAdapter.e("PayButtonProxy",
            "Failed to create PayButton using dynamite package", exception)
          null
        } catch (exception: DynamiteModule.LoadingException) {
          SentryLogcatAdapter.e("PayButtonProxy",
            "Failed to create PayButton using dynamite package", exception)
          null
        }
        // This is assigned even when null, so a failed creation leaves no stale inner view.
        wrapper.payButtonView = buttonView
        if (buttonView == null) {
          SentryLogcatAdapter.e("PayButton", "Failed to create buttonView")
        } else {
          wrapper.addView(buttonView)
          // The wrapper itself becomes the click listener of the created button.
          wrapper.payButtonView?.setOnClickListener(wrapper)
        }
      }

    }

    // forward clicks on the wrapper to the view's listener
    wrapper.setOnClickListener { view.onClickListener?.onClick(view) }
    view.buttonWrapper = wrapper
    view.addView(wrapper)
    view.viewTreeObserver.addOnGlobalLayoutListener(view.layoutListener)
  }

  /**
   * A null view is ignored, but the value must be non-null because a null array throws.
   */
  @ReactProp(name = "allowedPaymentMethods")
  override fun setAllowedPaymentMethods(view: GooglePayButtonView?, value: ReadableArray?) {
    if (view !== null){
      view.setAllowedPaymentMethods(value!!);
    }
  }

  /**
   * The radius, theme and type setters only store values; the button is rebuilt afterwards in
   * onAfterUpdateTransaction.
   */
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
    /**
     * getName and the ReactModule annotation both use this name to register the component.
     */
    const val REACT_CLASS = "GooglePayButtonComponent"
  }
}
