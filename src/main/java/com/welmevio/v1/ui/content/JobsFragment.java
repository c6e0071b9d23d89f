/*
 * Shows a fixed block of job postings in a single TextView. The text holds three postings, for a
 * designer, an Android developer and a community operator. Each lists duties and then
 * requirements, and blank lines separate the postings.
 */
package com.welmevio.v1.ui.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmevio.v1.R;

public class JobsFragment extends Fragment {
    /**
     * Lines within a posting are joined with "\n", and an empty line separates postings. The
     * TextView shows the text exactly as written.
     */
    String text = "设计师\n" +
            "工作职责：\n" +
            "1、负责页面设计与UI交互\n" +
            "2、参与移动产品UI设计\n" +
            "3、负责内容、推广与运营的相关设计\n" +
            "职位要求：\n" +
            "1、人机交互、工业设计、视觉设计相关专业\n" +
            "2、一年以上GUI、UI界面及交互设计能力，对以人为本的设计理念有深入的理解\n" +
            "3、有大型资讯类网站Web界面、移动终端设计领域相关工作经验，对产品流程、用户交互流程及用户需求有深入理解\n" +
            "\n" +
            "移动开发工程师(Android)\n" +
            "工作职责：\n" +
            "1、负责Android系统移动客户端产品研发\n" +
            "2、负责产品架构的改进及性能优化\n" +
            "3、参与产品的设计和改进\n" +
            "职位要求：\n" +
            "1、两年以上Android系统开发经验\n" +
            "2、熟悉插件化开发模式\n" +
            "3、两年以上C++或Java语言基\n" +
            "\n" +
            "社区运营\n" +
            "工作职责：\n" +
            "1、负责活动和宣传在网络社区的推广，包括自有社区活动的策划\n" +
            "2、通过在社区的推广宣传，发掘、培养种子用户\n" +
            "3、针对不同主题的社区，定期撰写宣传推广文章\n" +
            "4、参与团队的相关活动策划和推进\n" +
            "职位要求：\n" +
            "1、熟悉论坛（社区）推广的模式和技巧，有良好的线上活动策划能力\n" +
            "2、优秀的文字功底与沟通能力，团队合作能力\n" +
            "3、一年以上论坛（社区、贴吧、小组）管理或者版主经验\n" +
            "4、有互联网推广资源，熟悉BBS、豆瓣小组等相关渠道，并能建立有效沟通和维护关系优先\n";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root of layout_more_text must be a TextView for this cast to succeed. PraiseFragment
        // depends on the same layout.
        TextView textView = (TextView) inflater.inflate(R.layout.layout_more_text, container, false);
        textView.setText(text);
        return textView;
    }
}
