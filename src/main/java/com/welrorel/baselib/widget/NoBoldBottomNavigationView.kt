/*
 * Bottom navigation bar whose item labels keep the typeface they had before the active text
 * appearance is applied. It returns its own menu view, and that menu view creates item views that
 * override setTextAppearanceActive. Each override reads the large label's typeface, lets the base
 * class apply the style, and then writes the saved typeface back.
 */
package com.welrorel.baselib.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.navigation.NavigationBarMenuView
import resources.ids.R

class NoBoldBottomNavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BottomNavigationView(context, attrs) {

    @SuppressLint("RestrictedApi")
    override fun createNavigationBarMenuView(context: Context): NavigationBarMenuView {
        return object : BottomNavigationMenuView(context) {
            override fun createNavigationBarItemView(context: Context): NavigationBarItemView {
                return object : BottomNavigationItemView(context) {
                    // Keeps the label's typeface so the active text appearance does not make it bold
                    override fun setTextAppearanceActive(activeTextAppearance: Int) {
                        // The label is looked up and its typeface saved before super runs, so what
                        // is restored is the typeface in place before the active style replaced
                        // it. If the label id is not found, the base behaviour is left untouched.
                        val largeLabel = findViewById<TextView>(R.id.navigation_bar_item_large_label_view)
                        val largeFontTypeface = largeLabel?.typeface

                        super.setTextAppearanceActive(activeTextAppearance)

                        if (largeFontTypeface != null) {
                            largeLabel?.typeface = largeFontTypeface
                        }
                    }
                }
            }
        }
    }
}
