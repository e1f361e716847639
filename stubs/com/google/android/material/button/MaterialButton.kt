// Stand-in for Material Components' MaterialButton (com.google.android.material, served as an
// AAR from Google's repository only): a platform Button that layouts can name.
package com.google.android.material.button

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

class MaterialButton(context: Context, attrs: AttributeSet?) : Button(context, attrs)
