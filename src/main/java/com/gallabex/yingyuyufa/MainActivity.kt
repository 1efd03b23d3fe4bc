/*
 * Hosts the navigation graph and the bottom bar, wiring the bar to the NavController so that tab
 * taps switch destinations. Fragments call its hide, show and isShowing methods from onStart to
 * choose whether their screen has the bar.
 */
package com.gallabex.yingyuyufa

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.kongzue.dialogx.DialogX

class MainActivity : AppCompatActivity() {
    private lateinit var bottomNavigationView: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DialogX.init(this)
        setContentView(R.layout.activity_main)

        // 底部导航栏的三个标签对应导航图中同名的目的地
        bottomNavigationView = findViewById(R.id.bottomNavigationView)
        // setContentView must run first, or this lookup finds nothing; the cast requires
        // nav_host_fragment to be a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        NavigationUI.setupWithNavController(bottomNavigationView, navHostFragment.navController)
    }

    fun hideBottomNavigationView() {
        // GONE rather than INVISIBLE, so the bar also gives up its layout space.
        bottomNavigationView.visibility = View.GONE
    }

    fun showBottomNavigationView() {
        bottomNavigationView.visibility = View.VISIBLE
    }

    /**
     * Only VISIBLE counts as showing; INVISIBLE and GONE both give false.
     */
    fun isShowing(): Boolean = bottomNavigationView.visibility == View.VISIBLE
}
