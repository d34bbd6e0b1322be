/*
 * Builds the home screen: a rotating image banner, a one-line notice text, four shortcut tiles and
 * a list of news items. initView first fills the banner and the news list from JSON text embedded
 * in the class, parsed with fastjson into the same bean types the server responses use. Each
 * onResume then sends three requests through TecentNetworkApi. A non-empty response replaces the
 * banner images, the news adapter or the notice text; an empty one leaves the earlier content in
 * place. Embedded and fetched data both render through setBannnerList and initRecycler, so a
 * change to either method affects both sources.
 */
package com.dy.safetyinspection.my

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.cn.ixtero.TecentNetworkApi
import com.cn.ixtero.base.NetStaticString
import com.cn.ixtero.observer.BaseObserver
import com.dy.safetyinspection.MainActivityK
import com.dy.safetyinspection.R
import com.dy.safetyinspection.base.BaseFragment
import com.dy.safetyinspection.base.QuickAdapter
import com.dy.safetyinspection.home.GlideRoundTransform
import com.dy.safetyinspection.home.OnsiteRepairActivity
import com.dy.safetyinspection.home.beans.GetNewsListBeans
import com.dy.safetyinspection.home.beans.GetNoticeListBeans
import com.dy.safetyinspection.home.beans.GetUserRotionChartBeans
import com.dy.safetyinspection.net.interface_.HttpInterface
import com.dy.safetyinspection.orteractivity.ContractActivity
import com.dy.safetyinspection.orteractivity.MessageActivity
import com.youth.banner.Transformer
import com.youth.banner.loader.ImageLoader

import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : BaseFragment() {

    var bannerimagePath = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2F230189.com%2Ftupian%2Fweimeitupian%2F160503%2Fxingkongtupian1.jpg&refer" +
            "=http%3A%2F%2F230189.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=jpeg?sec=1640508224&t=bac4443d4510e1fb4840d1d7ebb32340"
    // Holds the image addresses handed to the banner. setBannnerList clears and refills this same
    // list on every call, so repeated refreshes replace the images rather than add to them.
    val bannerList = ArrayList<String>()

    // Embedded response body in the GetUserRotionChartBeans shape. initView parses it so the
    // banner has images before the network reply arrives; its response array supplies the
    // coverPhoto paths.
    var bannerString = "{\"status\":200,\"success\":true,\"msg\":\"获取成功\",\"response\":[{\"LazyLoader\":{},\"Id\":\"0b407c0e-2489-4a7c-9179-7d71bb998a92\",\"Type\":0,\"Title\":\"电力运维找安维助手\",\"CoverPhoto\":\"/upload/Base_Mechanic/20211210/2021121017533560336.png\",\"Url\":\"#\",\"TopOrder\":1,\"ReleaseTime\":\"2021-12-10 17:54:08\",\"ReleaseUser\":\"9e0a6d57-17cf-4de7-ac48-c1929955df1e\",\"IsDel\":\"是\"},{\"LazyLoader\":{},\"Id\":\"ad793431-5ca6-4894-bd2e-f24af17f7bcb\",\"Type\":0,\"Title\":\"电力运维找安维助手\",\"CoverPhoto\":\"/upload/Base_Mechanic/20211210/2021121017543727209.png\",\"Url\":\"#\",\"TopOrder\":1,\"ReleaseTime\":\"2021-12-18 11:42:46\",\"ReleaseUser\":\"9e0a6d57-17cf-4de7-ac48-c1929955df1e\",\"IsDel\":\"否\"},{\"LazyLoader\":{},\"Id\":\"27ceb3cb-cb89-4dec-85b2-7dcbebca02c5\",\"Type\":0,\"Title\":\"维修更便捷\",\"CoverPhoto\":\"/upload/Base_Mechanic/20211218/202112181142414798.png\",\"Url\":\"#\",\"TopOrder\":2,\"ReleaseTime\":\"2021-12-10 17:54:52\",\"ReleaseUser\":\"9e0a6d57-17cf-4de7-ac48-c1929955df1e\",\"IsDel\":\"否\"}]}"

    // Embedded response body in the GetNewsListBeans shape. initView parses it to fill the news
    // list; only the title, createTime, imgUrl and contentUrl fields are read when rows are bound.
    var newsListString ="{\"status\":200,\"success\":true,\"msg\":\"获取成功\",\"response\":[{\"LazyLoader\":{},\"Id\":\"eae02001-819f-4cb1-8d97-74199772966d\",\"Title\":\"国家风光储输示范基地，完成新 能源组网系统级涉网试验\",\"Content\":\"<p><img src=\\\"http://203.0.113.2:6016/upload/News/20211218/2021121809524779863.png\\\" alt=\\\"2021121809524779863.png\\\"></p><p class=\\\"p\\\"><span>目前，新能源组网系统级涉网性能试验在国家风光储输示范基地完成。本次试验聚焦高比例可再生能源接入、高比例电力电子装备接入条件下的电网运行稳定性问题，以国家风光储输示范基地站内原有多条输电线路的多类型风机、光伏设备为主体电源，对多机运行特性开展测试，形成不同新能源电源占比下的局部电网，对以新能源为主体电源组网的典型运行工况开展测试，实现了以新能源为主体电源的系统级涉网试验。</span><span><o:p></o:p></span></p><p class=\\\"p\\\"><span>&nbsp;</span></p><p class=\\\"p\\\"><span><font face=\\\"Helvetica Neue\\\">本次试验由国网冀北电力有限公司风光储公司承担，该公司联合冀北电力科学研究院等单位共同组建骨干攻坚团队。试验依托基地内各类型风机、光伏、储能等设备构建系统试验环境，应用和许继集团、南瑞集团、中国电科院等单位合作研发的含储能及可调负荷的涉网模拟装置，通过改变激励源和运行条件，模拟了国内外电网典型事故，完成了光伏、风机、储能等设备对电网适应能力的真实涉网测试。同时，本次试验还结合我国新能源开发利用</font>“大规模并网、远距离输送、高效率消纳”的实际，结合冀北地区特高压、柔性直流电网特点，完成了特高压直流闭锁、特高压电网电压复合穿越等专项研究测试。风光储公司负责人李明介绍：“本次试验的成功，探索出了一条真实工况下研究新能源组网的新路径，为新能源设备集群运行交互特性及系统稳定性研究提供了试验平台，进一步支撑新能源电源实现从并网到组网的技术跨越。”作为世界上第一个集“风力发电、光伏发电、储能系统、智能输电”于一体的工程，国家风光储输示范工程自2011年12月25日投运以来，先后攻克了风光储最佳容量配比原则、中短期功率预测、风光储优化调度、新能源设备低电压穿越等核心技术，为解决以风电、光伏发电为代表的新能源大规模集中并网、集成应用形成了良好示范。</span><span><o:p></o:p></span></p><p class=\\\"p\\\"><span>&nbsp;</span></p><p class=\\\"p\\\"><span><font face=\\\"Helvetica Neue\\\">本次新能源组网系统级涉网性能试验完成，是国家风光储输示范工程在推进科研、生产两线高质量发展中取得的成果，在培育验证与新型电力系统关联的新技术、新装备、新模式上取得新的突破。国网冀北电力将聚焦新型电力系统特征、目标原则和重点任务要求，发挥国家风光储输示范工程</font>“中试基地”“赛马场”的优势，在本次新能源组网系统级涉网性能试验的基础上，为建设新型电力系统提供支撑。</span><span><o:p></o:p></span></p>\",\"ImgUrl\":\"/upload/News/20211218/2021121809530376948.png\",\"SortNumber\":1,\"NewsType\":\"623d4d97-bdd2-4627-a85d-77126d2282f3\",\"ReleaseTime\":null,\"ReadCount\":0,\"IsDel\":\"否\",\"CraeteUId\":\"9e0a6d57-17cf-4de7-ac48-c1929955df1e\",\"CreateTime\":\"2021-12-18 09:53:05\"},{\"LazyLoader\":{},\"Id\":\"133577ec-e6c4-430f-82a8-1ee560191f73\",\"Title\":\"山西下发首批780MW“新能源+ 储能”试点项目！\",\"Content\":\"<p class=\\\"p\\\"><span><font face=\\\"宋体\\\">北极星风力发电网讯</font>:11<font face=\\\"宋体\\\">月</font><font face=\\\"Calibri\\\">26</font><font face=\\\"宋体\\\">日，山西省发改委、山西省能源局、国家能源局山西监管办公室联合发布了《关于首批</font><font face=\\\"Calibri\\\">“</font><font face=\\\"宋体\\\">新能源</font><font face=\\\"Calibri\\\">+</font><font face=\\\"宋体\\\">储能</font><font face=\\\"Calibri\\\">”</font><font face=\\\"宋体\\\">试点示范项目的公示》，拟将</font><font face=\\\"Calibri\\\">15</font><font face=\\\"宋体\\\">个项目列为首批 </font><font face=\\\"Calibri\\\">“</font><font face=\\\"宋体\\\">新能源</font><font face=\\\"Calibri\\\">+</font><font face=\\\"宋体\\\">储能</font><font face=\\\"Calibri\\\">”</font><font face=\\\"宋体\\\">试点示范项目。</font></span><span><o:p></o:p></span></p><p class=\\\"p\\\"><span>&nbsp;</span></p><p class=\\\"p\\\"><span><font face=\\\"宋体\\\">此次首批</font>“<font face=\\\"宋体\\\">新能源</font><font face=\\\"Calibri\\\">+</font><font face=\\\"宋体\\\">储能</font><font face=\\\"Calibri\\\">”</font><font face=\\\"宋体\\\">中，国家电网</font><font face=\\\"Calibri\\\">15</font><font face=\\\"宋体\\\">万千瓦规模，金风科技、晋能、山西展源储能科技、晶能智慧新能源、山西襄矿集团等企业为</font><font face=\\\"Calibri\\\">5</font><font face=\\\"宋体\\\">万千瓦。</font></span><span><o:p></o:p></span></p>\",\"ImgUrl\":\"/upload/News/20211218/2021121809533963734.png\",\"SortNumber\":2,\"NewsType\":\"623d4d97-bdd2-4627-a85d-77126d2282f3\",\"ReleaseTime\":null,\"ReadCount\":0,\"IsDel\":\"否\",\"CraeteUId\":\"9e0a6d57-17cf-4de7-ac48-c1929955df1e\",\"CreateTime\":\"2021-12-18 09:53:40\"},{\"LazyLoader\":{},\"Id\":\"288ab3ce-237d-45fc-ba7b-f0dfacc574a7\",\"Title\":\"2030年全球海上风电市场展望\",\"Content\":\"<p class=\\\"MsoNormal\\\"><span><font face=\\\"宋体\\\">全球风能理事会（</font>GWEC）发布的《2021年全球海上风电报告》（GLOBAL OFFSHORE WIND REPORT 2021）“2030市场展望”一节以图文形式展示了未来十年全球海上风电市场有望实现的新增装机与累计装机规模，并特别介绍了海上风电发展所能带动的沿海地区经济社会发展情况。以下内容摘自该报告。</span><span><o:p></o:p></span></p>\",\"ImgUrl\":\"/upload/News/20211218/2021121809540135308.jpeg\",\"SortNumber\":3,\"NewsType\":\"623d4d97-bdd2-4627-a85d-77126d2282f3\",\"ReleaseTime\":null,\"ReadCount\":0,\"IsDel\":\"否\",\"CraeteUId\":\"9e0a6d57-17cf-4de7-ac48-c1929955df1e\",\"CreateTime\":\"2021-12-18 09:54:06\"},{\"LazyLoader\":{},\"Id\":\"ee54c06c-9017-4812-ad3e-fc3481eefdec\",\"Title\":\"鼓励配储、新增140万千瓦！辽宁发布风电建设规模增补方案\",\"Content\":\"<p class=\\\"MsoNormal\\\"><span>12月14日，辽宁省发改委发布关于《全省风电建设规模增补方案》公开征求意见建议的公告，据公告显示本次新增风电示范项目规模140万千瓦，其中，沈阳市30万千瓦、大连市20万千瓦、阜新市40万千瓦、铁岭市50万千瓦。鼓励配套建设不少于风电装机规模15%（时长4小时以上）的新型储能设施。</span><span><o:p></o:p></span></p>\",\"ImgUrl\":\"/upload/News/20211218/2021121809543468853.jpeg\",\"SortNumber\":4,\"NewsType\":\"623d4d97-bdd2-4627-a85d-77126d2282f3\",\"ReleaseTime\":null,\"ReadCount\":0,\"IsDel\":\"否\",\"CraeteUId\":\"9e0a6d57-17cf-4de7-ac48-c1929955df1e\",\"CreateTime\":\"2021-12-18 09:54:34\"},{\"LazyLoader\":{},\"Id\":\"0e47b113-b859-4302-93d4-f622929c0a25\",\"Title\":\"乘风而起！变流器“闯关”新能源\",\"Content\":\"<p class=\\\"p\\\"><b><span class=\\\"15\\\">高比例新能源并网呼唤</span></b><span><o:p></o:p></span></p><p class=\\\"p\\\"><span><font face=\\\"宋体\\\">受益于</font>“双碳”目标的提出，风电行业一片飙红。业内分析指出“十四五”风电要保证年均新增装机5000万千瓦以上，2025年后不低于6000万千瓦，助力12亿千瓦装机目标的实现。</span><span><o:p></o:p></span></p><p class=\\\"p\\\"><span><font face=\\\"宋体\\\">当前</font>“双碳”目标背景下的新一代能源系统，清洁低碳参与博弈，电能质量领域也面临前所未有的新机遇、新挑战、新需求。</span><span><o:p></o:p></span></p><p class=\\\"p\\\"><span>风电作为主体能源、发展主力军，市场迎来巨大红利的同时，我们也应看到，新能源发电也有其固有的波动性、低抗扰、弱支撑特征，大规模并入电网给其安全稳定性造成一定程度的隐患。</span><span><o:p></o:p></span></p><p class=\\\"p\\\"><span>2011年，甘肃酒泉风电基地598台、84万千瓦风电机组相继脱网，而事故的起因是某风电场一次“一般性电网电压波动”的事故。脱网事故导致电压大幅波动，甚至波及甘肃电网，对整个西北电网造成威胁，这在当时引起了行业巨大反响。</span><span><o:p></o:p></span></p><p class=\\\"p\\\"><span>风电与电网建设之间的协调是其大规模发展的瓶颈之一。风电变流器可以使风机处于最佳发电功率状态，同时将风力发电机发出的频率、幅值不稳定的电能，转换为频率、幅值稳定的、符合电网要求的电能后并入电网。</span><span><o:p></o:p></span></p><p class=\\\"p\\\"><span><font face=\\\"宋体\\\">一方面是需求旺盛的装机市场，另一方面是新能源并网友好型求解，风电变流器市场前景可期的同时，未来还有多个</font>“关卡”要闯。</span><span><o:p></o:p></span></p><p class=\\\"p\\\"><b><span class=\\\"15\\\">国产化品牌替代需加速</span></b><span><o:p></o:p></span></p><p class=\\\"p\\\"><span>1986年5月，我国第一座陆上风电场成功并网发电，揭开了我国风电从无到有的发展大幕。在逐渐走向成熟的同时，风电技术也在突破创新，关键设备方面国产化的水平明显提高。</span><span><o:p></o:p></span></p><p class=\\\"p\\\"><span>在发展早期，因技术及工艺设计难度大，可靠性要求高等因素，风电变流器等变频技术被国外电气巨头所垄断，设备主要依靠国外厂家供应。</span><span><o:p></o:p></span></p>\",\"ImgUrl\":\"/upload/News/20211218/2021121809550452378.jpeg\",\"SortNumber\":5,\"NewsType\":\"623d4d97-bdd2-4627-a85d-77126d2282f3\",\"ReleaseTime\":null,\"ReadCount\":0,\"IsDel\":\"否\",\"CraeteUId\":\"9e0a6d57-17cf-4de7-ac48-c1929955df1e\",\"CreateTime\":\"2021-12-18 09:55:06\"}]}"

    // Inflates fragment_home without attaching it to the container. The synthetic view properties
    // used below resolve against this view, so they only work while it exists.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    // Calls initData on every resume, not only the first one, so returning to this screen fetches
    // the banner, notices and news again.
    override fun onResume() {
        super.onResume()
        initData()
    }

    // Wires the shortcut tiles, then renders the embedded banner and news data. The later network
    // callbacks replace this content only when their response lists are non-empty.
    override fun initView() {
        // The list needs a layout manager before any adapter is attached, so this runs before the
        // initRecycler call further down.
        homeNewsRecyc.setLayoutManager(LinearLayoutManager(requireActivity()))
        onsite_layout.setOnClickListener {
            startActivity(Intent(requireActivity(), OnsiteRepairActivity::class.java))
        }
        message_layout.setOnClickListener {
            startActivity(Intent(requireActivity(), MessageActivity::class.java))
        }
        contract_layout.setOnClickListener {
            startActivity(Intent(requireActivity(), ContractActivity::class.java))
        }
        // Casts the host to MainActivityK; a tap would throw ClassCastException if this fragment
        // were hosted by any other activity.
        device_layout.setOnClickListener {
            (requireActivity() as MainActivityK).toOrderFragment()
        }

        // fastjson maps the JSON keys onto the bean. response is then passed on without a null
        // check, so it must be present in the embedded text.
        val bannerObj = JSON.parseObject(bannerString, GetUserRotionChartBeans::class.java)
        setBannnerList(bannerObj.response)

        // Same parsing for the news list. The fetched data later goes through initRecycler as
        // well, which sets a fresh adapter each time.
        val newsListObj = JSON.parseObject(newsListString, GetNewsListBeans::class.java)
        initRecycler(newsListObj.response)
    }

    // Starts three independent requests. Each one is checked for a null stream before use, and
    // each handles its own success and failure, so one failing request does not stop the others.
    private fun initData() {
        // Requests the banner data with the argument "1". The returned stream is only used when it
        // is not null.
        val userRotionChart = TecentNetworkApi.getService(HttpInterface::class.java).getUserRotionChart("1")
        if (userRotionChart != null) {
            userRotionChart.compose(TecentNetworkApi.getInstance().applySchedulers(object :
                BaseObserver<GetUserRotionChartBeans>() {
                override fun onSuccess(beans: GetUserRotionChartBeans) {
                    // A response can arrive after the fragment's view is gone. The synthetic
                    // banner property looks views up through that view, so the callback returns
                    // early instead of touching it.
                    if (this@HomeFragment.view == null) return
                    // An empty banner list is ignored, so the embedded or earlier banner images
                    // stay on screen.
                    if (beans.response.size > 0) {
                        setBannnerList(beans.response)
                    }
                }

                // Failures are only printed, and the banner keeps whatever it showed before.
                override fun onFailure(e: Throwable) {
                    e.printStackTrace()
                }

            }))
        }

        // Requests notices for the user id read with getStringMMKV under the key userid.
        val noticeList = TecentNetworkApi.getService(HttpInterface::class.java).getNoticeList(getStringMMKV("userid"))
        if (noticeList != null) {
            noticeList.compose(TecentNetworkApi.getInstance().applySchedulers(object : BaseObserver<GetNoticeListBeans>() {
                override fun onSuccess(beans: GetNoticeListBeans) {
                    // Same early return as the banner callback, because tvMarqueeOne is resolved
                    // through the fragment's view.
                    if (this@HomeFragment.view == null) return
                    // When the response list is empty, the notice text is left exactly as it was,
                    // not set to the placeholder.
                    if (beans.response.size > 0) {
                        val stringList = ArrayList<String>()
                        // Keeps only entries whose noticeState string equals the state literal,
                        // each joined as title, two spaces, then noticeExplain. A null field
                        // appears as the text null.
                        for (set in beans.response) {
                            if ("${set.noticeState}" == "未读")
                                stringList.add("${set.title}  ${set.noticeExplain}")
                        }
                        // Only the first matching entry is shown. For example, three entries with
                        // the second and third matching show the second one. If none match, the
                        // text is set to the space-padded placeholder.
                        if (stringList.size > 0)
                            tvMarqueeOne.text = stringList.get(0)
                        else
                            tvMarqueeOne.text = "                            暂无新消息                         "
                    }
                }

                override fun onFailure(e: Throwable) {
                    e.printStackTrace()
                }

            }))
        }

        // Requests news with a fixed type identifier and the argument "1". This is the same
        // identifier found in the NewsType fields of the embedded list.
        val newsList = TecentNetworkApi.getService(HttpInterface::class.java)
            .getNewsList("623d4d97-bdd2-4627-a85d-77126d2282f3", "1")
        if (newsList != null) {
            newsList.compose(TecentNetworkApi.getInstance().applySchedulers(object : BaseObserver<GetNewsListBeans>() {
                override fun onSuccess(beans: GetNewsListBeans) {
                    // Same view check as the other callbacks, since initRecycler uses
                    // homeNewsRecyc.
                    if (this@HomeFragment.view == null) return
                    if (beans.response.size > 0){
                        initRecycler(beans.response)
                    }
                }

                override fun onFailure(e: Throwable) {
                    e.printStackTrace()
                }

            }))
        }
    }

    // Builds a new anonymous QuickAdapter over the given list on every call, replacing any adapter
    // that was already set instead of updating it.
    private fun initRecycler(list: List<GetNewsListBeans.ResponseDTO>) {
        homeNewsRecyc.setAdapter(object :
            QuickAdapter<GetNewsListBeans.ResponseDTO>(list) {
            override fun convert(holder: VH?, data: GetNewsListBeans.ResponseDTO?, position: Int) {
                // The !! makes a null holder throw at once. Each view is cast to the type the item
                // layout is expected to contain.
                val iconImg = holder!!.getView(R.id.image) as ImageView
                val titleTxt = holder!!.getView(R.id.title) as TextView
                val timeTxt = holder!!.getView(R.id.time) as TextView
                val itemLayout = holder!!.getView(R.id.item_layout) as RelativeLayout
                val line = holder!!.getView(R.id.line) as View
                // The first row hides its divider and every other row shows it. Both branches are
                // needed because rows are recycled and would keep the previous row's visibility.
                if (position == 0) {
                    line.visibility = View.GONE
                } else {
                    line.visibility = View.VISIBLE
                }

                // String templates turn a null title into the text null rather than leaving the
                // field empty.
                titleTxt.text = "${data?.title}"
                // A createTime with a space shows only the text before the first space, so a day
                // part followed by a clock part shows just the day part. Without a space, the
                // whole value is shown; a null value shows as null.
                if("${data?.createTime}".contains(" ")){
                    val temp = "${data?.createTime}".split(" ")
                    if (temp.isNotEmpty())
                        timeTxt.text = "${temp[0]}"
                    else
                        timeTxt.text = "${data?.createTime}"
                }else
                    timeTxt.text = "${data?.createTime}"
                // Uses the same drawable as placeholder and error image, high priority, no disk
                // caching, and a GlideRoundTransform built with 3. Without disk caching, an image
                // is loaded again once it leaves the memory cache.
                val options: RequestOptions = RequestOptions().centerCrop()
                    .placeholder(R.drawable.temp_img1).error(R.drawable.temp_img1).priority(Priority.HIGH).diskCacheStrategy(
                        DiskCacheStrategy.NONE
                    ).transform(GlideRoundTransform(3))
                // Each row's image address is built from a fixed prefix plus imgUrl and passed
                // through NetStaticString.local before loading. Loading is tied to the host
                // activity.
                Glide.with(requireActivity()).load(NetStaticString.local("http://203.0.113.1:6015/${data?.imgUrl}")).apply(options).into(iconImg)

                // The web view screen opens the content URL under the news title. That content URL
                // is formed by appending contentUrl directly after the host, with no separator added.
                itemLayout.setOnClickListener { FuwuXieyiActivity.start(requireActivity(), "${data?.title}", "http://news.example:6015${data?.contentUrl}") }
            }

            // Every row, whatever its view type, uses the same item layout.
            override fun getLayoutId(viewType: Int): Int {
                return R.layout.item_home_news_item_layout
            }
        })
    }

    // Shared by the embedded data and the network callback. It rebuilds the address list, then
    // configures and restarts the banner.
    private fun setBannnerList(bannnerList: List<GetUserRotionChartBeans.ResponseDTO>) {
        // Clearing first keeps the banner from showing images from an earlier call alongside the
        // new ones.
        bannerList.clear()
        for (set in bannnerList) {
            bannerList.add(NetStaticString.local("http://203.0.113.1:6015/${set.coverPhoto}"))
        }
        // The style and the indicator gravity further down are passed as the raw values 1 and 6.
        banner.setBannerStyle(1)
        banner.setImageLoader(MyLoader())
        banner.setImages(bannerList)
        banner.setBannerAnimation(Transformer.Default)
        // 3000 is passed as the delay between pages, and auto-play is turned on by the next line.
        banner.setDelayTime(3000)
        banner.isAutoPlay(true)
        banner.setIndicatorGravity(6).setOnBannerListener { }
        // start is called last, after the loader, images and settings are set, so the banner shows
        // the new list.
        banner.start()
    }

    // Image loader for the banner. It receives entries from bannerList one at a time.
    private class MyLoader : ImageLoader() {
        override fun displayImage(context: Context, path: Any, imageView: ImageView) {
            // The path is cast to String, which holds because bannerList only contains strings;
            // any other type would throw ClassCastException.
            Glide.with(context).load(path as String)
                .into(imageView)
        }
    }

}
