/*
 * Shows a fixed user-agreement page in a WebView. onCreate inflates the layout, colours the status
 * bar and calls initView. initView wires the back control to finish the activity, sets the title
 * and configures the WebView, then hands the html field to setWebViewContent. That method runs the
 * markup through Jsoup, rewrites any embed and img elements, serialises the result and loads it
 * into the WebView. initView must run after setContentView because every view lookup depends on
 * the inflated layout, and webView must be assigned before setWebViewContent reads it.
 */
package com.dy.safetyinspection.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dy.safetyinspection.R;
import com.dy.safetyinspection.base.BaseActivity;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YonghuXieyiActivity extends BaseActivity {


    /**
     * Title text view, assigned in initView and null until then.
     */
    TextView title_name;
    /**
     * Display target of setWebViewContent. It is assigned in initView, so calling
     * setWebViewContent before that would throw a NullPointerException.
     */
    WebView webView;
    /**
     * Complete HTML document for the agreement, whose head style sets every span to 16px. It
     * contains no embed or img elements, so both rewriting loops in setWebViewContent leave its
     * content unchanged apart from Jsoup's re-serialisation.
     */
    String html="<!DOCTYPE html>\n" +
            "<html>\n" +
            "\t<head>\n" +
            "\t\t<meta charset=\"utf-8\">\n" +
            "\t\t<title></title>\n" +
            "\t\t<style>\n" +
            "\t\t\n" +
            "\t\t\tspan{\n" +
            "\t\t\t\tfont-size: 16px;\n" +
            "\t\t\t}\n" +
            "\t\t\n" +
            "\t\t</style>\n" +
            "\t</head>\n" +
            "\t<body>\n" +
            "\t\t\n" +
            "\t\t\n" +
            "\t\t<h1>安检通用户协议</h1>\n" +
            "\t\t\n" +
            "\t\t<br/><span>更新日期：2021年12月20日</span>\n" +
            "\t\t<br/><span>生效日期：2021年12月20日</span>\n" +
            "\t\t\n" +
            "<br/>"+
            "\t\t<br/><span>安检通是一款由安检通软件有限公司（以下简称“我们”或“安检通”）提供服务的产品。</span>\n" +
            "\t\t<br/><span>本协议仅用于《安检通》，在此特别提醒用户认真阅读本《软件许可协议》--- 用户应认真阅读本《软件许可协议》 (下称《协议》)中各条款，包括免除或者限制《安检通》责任的免责条款及对用户的权利限制。请您审阅并接受或不接受本 《协议》(未成年人应在法定监护人陪同下审阅)。您的安装使用行为将视为对本《协议》的接受，并同意接受本《协议》各项条款的约束。 本《协议》是用户与《安检通》之间关于用户下载、安装、使用、复制\"《安检通》\"的所有软件,(以下简称\"软件\" )所订立的协议。 本《协议》描述《安检通》与用户之间关于\"软件\"许可使用及相关方面的权利义务。\"用户\"或\"您\"是指通过安检通提供的获取软件授权的途径获得软件授权许可和/或软件产品的个人或单一实体。</span>\n" +
            "\t\t\n" +
            "\t\t<br/><span>1）权利声明</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>用户有权利在计算机或者手机上安装、使用、显示、运行本\"软件\"。</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>用户有权利获取《安检通》的信息服务、推送服务以及《安检通》平台提供的其他服务。</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>用户有权利通过意见反馈对《安检通》产品提出意见，但意见内容的真实性、合法性由用户负责。</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>2）用户使用许可授权范围</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>用户承诺其行为具有完全民事行为能力的民事主体，且具有达成交易履行其义务的能力； 用户通过使用本\"软件\"的过程中所制作、复制、专播的任何内容，包括但不限于图片、文字说明等信息，以及其他使用本服务所产生的内容，不得违反国家相关法律制度，包含但不限于如下原则：</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>1 、违反宪法所确定的基本原则的；</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>2 、危害国家家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的；</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>3 、损害国家荣誉和利益的；</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>4 、煽动民族仇恨、民族歧视，破坏民族团结的；</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>5 、破坏国家宗教政策，宣扬邪教和封建迷信的；</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>6 、散布谣言，扰乱社会秩序，破坏社会稳定的；</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>7 、散布浮秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的；</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>8 、侮辱或者诽谤他人，浸害他人合法权益的；</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>9 、含有法律、行政法规禁止的其他内容的；</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>10 、破坏国家宗教政策，宣扬邪教和封建迷信的；</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>3）用户使用须知</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>本\"软件\"不含有任何旨在破坏用户计算机数据和获取用户隐私信息的恶意代码，不含有任何跟踪、监视用户计算机和或操作行为的功能代码，不会监控用户网上、网下的行为或泄漏用户隐私。</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>用户在遵守法律及本《协议》的前提下可依本《协议》使用本\"软件\"。用户无权实施包括但不限于下列行为:</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>不得删除本\"软件\"及其他副本上所有关于版权的信息、内容；</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>不得对本\"软件\"进行反向工程、反向汇编、反向编译等；</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>对于本\"软件\"相关信息等，未经《安检通》书面同意，用户不得擅自实施包括但不限于下列行为: 使用、复制、修改、链接、转载、汇编、发表、出版，建立镜像站点</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>用户不得利用本\"软件\"储存违反国家法律、危害国家安全、祖国统一、社会稳定的内容，或任何不当的、侮辱诽谤的、淫秽的、暴力的及任何违反国家法律法规政策的内容；</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>用户不得利用本\"软件\"误导、欺骗他人；</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>用户不得利用本\"软件\"传送或散布以其他方式实现传送含有受到知识产权法律保护的图像、相片、软件或其他资料的文件，作为举例(但不限于此)，包括版权或商标法(或隐私权或公开权)，除非您拥有或控制着相应的权利或已得到所有必要的认可；</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>用户不得利用本\"软件\"使用任何包含有通过侵犯商标、版权、专利、商业机密或任何一方的其他专有权利的方式利用本\"软件\"获得的图像或相片的资料或信息；</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>用户不得进行任何危害计算机网络安全的行为，包括但不限于: 使用未经许可的数据或进入未经许可的服务器/帐户; 未经允许进入公众计算机网络或者他人计算机系统并删除、修改、增加存储信息; 未经许可，企图探查、扫描、测试本\"软件\"系统或网络的弱点或其他实施破坏网络安全的行为; 企图干涉、破坏本\"软件\"系统或网站的正常运行，故意传播恶意程序或病毒以及其他破坏干扰正常网络信息服务的行为;伪造TCP/IP数据包名称或部分名称；</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>使用《安检通》必须遵守国家有关法律和政策，维护国家利益，保护国家安全，并遵守本《协议》，对于用户违法或违反本《协议》的使用而引起的一切责任，由用户负全部责任，一概与《安检通》及合作单位无关， 导致《安检通》及合作单位损失的，《安检通》及合作单位有权要求用户赔偿，并有权立即停止向其提供服务，保留相关记录，保留配合司法机关追究法律责任的权利。</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>《安检通》同大多数互联网软件一样，可能受到各种安全问题的侵扰; 用户利用《安检通》下载安装的其他软件中含有\"特洛伊木马\"等病毒，威胁到用户的计算机信息和数据的安全，继而影响本\"软件\"的正常使用等等。用户应加强信息安全及使用者资料的保护意识，要注意加强密码保护，以免遭致损失和骚扰。</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>非经《安检通》授权开发并正式发布的其他任何由《安检通》衍生的软件均属非法，下载、安装、使用此类软件，将可能导致不可预知的风险，建议用户不要轻易下载、安装、使用，由此产生的一切法律责任与纠纷一概与《安检通》无关。</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>《安检通》保留在任何时候根据适用法律、法规、法律程序或政府要求的需要而披露任何信息，或由《安检通》自主决定全部或部分地编辑、拒绝张贴或删除任何信息或资料的权利。</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>\"软件\"的替换、修改和升级: 《安检通》保留在任何时候通过为您提供本\"软件\"替换、修改、升级版本的权利以及为替换、修改或升级的权利。\"同时，用户在此同意，为提高用户体验，《安检通》有权将《安检通》公司的其他相关产品绑定在本\"软件\"上供用户进行下载和安装。</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>本\"软件\"可能使用的第三方软件或技术，是受到合法授权的。因第三方软件或技术引发的任何纠纷，由该第三方负责解决，《安检通》不承担任何责任。《安检通》不对第三方软件或技术提供客服支持，若您需要获取支持，请与该软件或技术提供商联系。</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>4）法律责任与免责</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>安检通特别提请用户注意，安检通为了保障业务发展和调整的自主权，安检通拥有随时自行修改或中断软件授权而不需通知用户的权利,如有必要修改或中断会以通告形式公布于安检通站重要页面上。</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>用户违反本《协议》或相关的服务条款的规定，导致或产生的任何第三方主张的任何索赔、要求或损失，包括合理的诉讼费用和律师费用，您同意赔偿安检通与合作公司、关联公司，并使之免受损害。对此，安检通有权视用户的行为性质，采取包括但不限于中断使用许可、停止提供服务、限制使用、法律追究等措施。</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>使用本\"软件\"由用户自己承担风险，安检通对本\"软件\"不作任何类型的担保，不论是明示的、默示的或法令的保证和条件，包括但不限于本\"软件\"的适销性、适用性、无病毒、无疏忽或无技术瑕疵问题、所有权、平静受益权、和无侵权的明示或默示担保和条件，对在任何情况下因使用或不能使用本\"软件\"所产生的直接、间接、偶然、特殊及后续的损害及风险，安检通及合作单位不承担任何责任。</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>因技术故障等不可抗事件影响到服务的正常运行的，安检通承诺在第一时间内与相关单位配合，及时处理进行修复，但用户因此而遭受的经济损失，安检通不承担任何责任。</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>5）其他条款</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>本《协议》所定的任何条款的部分或全部无效者，不影响其它条款的效力。</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>本《协议》的解释、效力及纠纷的解决，适用于中华人民共和国法律。若用户和安检通之间发生任何纠纷或争议，首先应友好协商解决，协商不成的，用户在此完全同意将纠纷或争议提交安检通所在地法院管辖。本《协议》的一切解释权与修改权归安检通</span>\n" +
            "\t\t<br/>\n" +
            "\t\t<br/><span>安检通软件有限公司</span>\n" +
            "\t</body>\n" +
            "</html>\n" +
            "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates xieyi_details, and the findViewById calls in initView return null for any id
        // this layout lacks.
        setContentView(R.layout.xieyi_details);

        setStatusBarBackground(this,R.color.white);
        initView();
    }

    private void initView() {

        // back_layout and webView resolve through com.calmemex.ddgj.R while title_name uses this app's
        // R, so xieyi_details must carry ids from both.
        findViewById(com.calmemex.ddgj.R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen; nothing is saved or returned to the caller.
                finish();
            }
        });

        title_name=findViewById(R.id.title_name);
        webView = (WebView) findViewById(com.calmemex.ddgj.R.id.webView);
        title_name.setText("用户协议");
        WebSettings webSettings = webView.getSettings();
        // NARROW_COLUMNS combined with the wide viewport turned off lays the text out to the
        // view's own width, so long paragraphs wrap instead of needing horizontal scrolling.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        // JavaScript and DOM storage are switched on, although the bundled markup contains no
        // script.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Passes the field itself. setWebViewContent reassigns only its own parameter, so the
        // field keeps the original markup and a second call would start from the same text.
        setWebViewContent(html);
    }

    private void setWebViewContent(String e) {
        // Builds a Jsoup document from the string so elements can be selected and edited before
        // display.
        Document doc = Jsoup.parseBodyFragment(e);
        // Replace each <embed> with an <iframe> pointing at the same source
        Elements elements = doc.select("embed");
        for (Element element : elements) {
            String src = element.attr("src");
            // The new iframe is inserted as the next sibling of the embed, so it sits where the
            // embed was once the embed is removed below.
            element.after("<iframe quality=\"high\" align=\"middle\" allowscriptaccess=\"always\" type=\"application/x-shockwave-flash\" /></iframe>");
            // Takes the first iframe found anywhere in the document, copies the embed's src into
            // it and stretches it to 100% of width and height.
            Element element1 = doc.select("iframe").first();
            element1.attr("src",src);
            element1.attr("width","100%");
            element1.attr("height","100%");
            // Removing the embed last keeps it usable as the anchor for after() and as the source
            // of src above.
            element.remove();
        }
        // Every img is forced to full width and a fixed 200px height, whatever its own size. For
        // example, a 400 by 300 image becomes the view's width by 200px.
        Elements imgElements = doc.select("img");
        for (Element element : imgElements) {
            element.attr("width","100%");
            element.attr("height","200px");
        }
        // Serialises the whole edited document back to HTML, and this text becomes the page
        // source.
        e = doc.toString();

        // This local html shadows the field of the same name, so only the processed copy is
        // loaded.
        String html = e;
        // With a null base URL the WebView treats the page as about:blank, so relative links or
        // image paths in the markup would not resolve. The explicit utf-8 encoding keeps the
        // Chinese text from being decoded wrongly.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
