package com.example.myeyepetizer.extension

import android.widget.Toast
import com.calmemex.ddgj.base.MyApplication

/**
 * Shows the text as a toast through the application context.
 */
fun CharSequence.showToast(duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(MyApplication.getInstance(), this, duration).show()
}
