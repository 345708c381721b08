package com.app.tgtg.activities.helpdesk

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.lambda.DispatchLambda
import appupdate.InAppUpdateActivity
import com.app.tgtg.R

/** The help centre: its pages (the topics first) in a navigation host under a toolbar showing the screen's title, whose back goes up a page or closes it. */
class HelpCenterActivity : InAppUpdateActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.help_center)
        val host = supportFragmentManager.findFragmentById(R.id.help_center_container) as NavHostFragment
        host.navController.setGraph(R.navigation.help_center_navigation)
        findViewById<View>(R.id.btnHelpCenterBack).setOnClickListener { DispatchLambda(this, 7, host).invoke(it) }
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        findViewById<TextView>(R.id.tvToolbarTitle)?.text = title
    }
}
