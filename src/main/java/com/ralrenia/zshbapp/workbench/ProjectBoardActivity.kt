/*
 * Shows one project's board as a pager with one tab per partner-company type returned for that
 * project. With extra type 1 it loads the current company's project list, opens the first project,
 * and lets a tap on the title pick another project through a popup. With any other type it opens
 * the project given in the intent extras. Every switch goes through select, which stores the
 * project in the fields and in SPUtils before requesting the type list. On a 200 reply initTab
 * builds a fresh adapter, so each tab's ProjectBoardFragment gets the project id and name that are
 * current when its page is created.
 */
package com.ralrenia.zshbapp.workbench

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.valtabex.android.common.base.BaseActivity
import com.valtabex.android.common.utils.SPUtils
import com.flyco.tablayout.SlidingTabLayout
import com.lxj.xpopup.XPopup
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.CompanyTypeListBean
import com.ralrenia.zshbapp.api.ProjectList
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.ralrenia.zshbapp.workbench.fragment.ProjectBoardFragment
import org.jetbrains.anko.toast

/**
 * 项目看板：每个合作方类型一个标签页
 * type 1 从工作台进入，可切换项目；type 2 查看指定项目
 */
class ProjectBoardActivity : BaseActivity() {
    /**
     * NewInstanceFactory constructs the model directly rather than through the activity's
     * ViewModelStore, so the model lives only as long as this activity object; lazy keeps it to
     * one instance per activity.
     */
    private val viewModel: ProjectViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(ProjectViewModel::class.java)
    }
    private var projectBaseInfoId = ""
    private var proName = ""
    private var projects: MutableList<ProjectList> = mutableListOf()
    private val tvTitle by lazy { findViewById<TextView>(R.id.action_bar_title) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_project_board)
        findViewById<FrameLayout>(R.id.back_layout).setOnClickListener { finish() }
        // A missing type extra counts as 2, the fixed-project mode.
        if (intent.getIntExtra("type", 2) == 1) {
            viewModel.integrationAndCompleted(SPUtils.get(this, "currentCompany", "").toString()) {
                // A 200 reply with an empty list selects nothing, so the title and tabs stay
                // blank; a 401 reply is not toasted here.
                if (it.code == 200 && it.data.isNotEmpty()) {
                    projects = it.data.toMutableList()
                    select(projects[0].projectName, projects[0].projectBaseInfoId)
                } else if (it.code != 401) {
                    toast(it.msg)
                }
            }
            //切换项目
            tvTitle.setOnClickListener {
                // The popup gets the list and id held at tap time, which stay empty until the
                // first load returns.
                XPopup.Builder(this).atView(tvTitle).asCustom(
                    BoardPopup(this, projectBaseInfoId, projects, object : BoardPopup.onClick {
                        override fun click(name: String, projectBaseInfoId: String, type: String, StartTime: String, EndTime: String) {
                            select(name, projectBaseInfoId)
                        }
                    })
                ).show()
            }
        } else {
            // A missing extra goes through toString, so a null arrives as the text null.
            select(intent.getStringExtra("proName").toString(), intent.getStringExtra("projectBaseInfoId").toString())
        }
    }

    private fun select(name: String, id: String) {
        proName = name
        projectBaseInfoId = id
        //ProjectBoardFragment 从这里读取当前项目
        SPUtils.put(this, "proId", id)
        SPUtils.put(this, "proName", name)
        tvTitle.text = "$name·看板"
        viewModel.boardCompanyTypeList(id) {
            if (it.code == 200) initTab(it.data) else if (it.code != 401) toast(it.msg)
        }
    }

    private fun initTab(types: List<CompanyTypeListBean>) {
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment =
                ProjectBoardFragment.newInstance(types[position].name, types[position].companyTypeId, projectBaseInfoId, proName)

            override fun getCount(): Int = types.size

            override fun getPageTitle(position: Int): CharSequence = types[position].name
        }
        findViewById<SlidingTabLayout>(R.id.tabLayout).setViewPager(viewPager)
    }
}
