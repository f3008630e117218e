package com.privenex.polariswidget.utils

import android.text.TextUtils
import java.text.NumberFormat
import java.util.Locale

class Utils {

    companion object{



        @JvmStatic
        fun getDoubleValue(value: String): Double {
            var parsedNumber: Number?
            val formatter: NumberFormat = NumberFormat.getInstance(Locale.getDefault())

            try {
                // Parsing follows the device locale and reads only the leading number, so "1,5kg"
                // gives 1.5 in a German locale. Like getFloatValue, text that cannot be parsed
                // gives -1.
                parsedNumber = formatter.parse(value)
            } catch (e: Exception) {
                e.printStackTrace()
                parsedNumber = -1.0
            }
            return parsedNumber!!.toDouble()
        }


        @JvmStatic
        fun getFloatValue(value:String):Float{
            // Returns -1 for empty text and for text that cannot be parsed.
            if (TextUtils.isEmpty(value)) {
                return -1.0F
            }

            try {
                val numberFormat = NumberFormat.getInstance(Locale.getDefault())
                val number = numberFormat.parse(value)
                return number!!.toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return -1.0F
        }
    }
}
