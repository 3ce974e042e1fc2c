/*
 * Screen that sets its layout and action-bar title, then places one IntegrationSchemeFragment,
 * created with argument 0, in the layout's container.
 */
package com.ralrenia.zshbapp.mine.contract

import android.os.Bundle
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.fragment.IntegrationSchemeFragment

/**
 * @describe 集成方案
 */
class IntegrationSchemeActivity : BaseActionBarBaiActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_integration_scheme)
        setActionBarTitle("集成方案")
        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores the existing one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.integration_scheme_container, IntegrationSchemeFragment.newInstance(0))
                .commit()
        }
    }
}
