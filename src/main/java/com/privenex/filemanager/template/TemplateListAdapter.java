/*
 * Shows the available document templates as a list or grid of thumbnails, each with a display name
 * or a "blank" label. Callers fill the adapter with addList or clearList and can call setCount;
 * the list view then pulls rows through getCount, getItem and getView. getView reuses row views
 * through a TemplateViewHolder stored in the view tag and resets every visual property on each
 * bind. Display names come from getTemplateName, and thumbnails come from the shared
 * TemplateManager instance, looked up by the item's path and name.
 */
package com.privenex.filemanager.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.filemanager.manager.TemplateManager;
import com.privenex.polarisoffice6.R;
import com.privenex.porting.B2BConfig;
import com.privenex.util.FileUtils;
import com.privenex.util.Utils;

import java.util.ArrayList;

public class TemplateListAdapter extends BaseAdapter {

    /**
     * Used in getView for dimension lookups and dip-to-pixel conversion. The text colors are read
     * only when it is non-null; otherwise both colors stay 0.
     */
    private Context context;
	private LayoutInflater		 m_oInflater		= null;
	private int					 m_nContentType;
	/**
	 * Maps a template's full path to a drawable resource id for its thumbnail.
	 */
	private TemplateManager		 m_oThumbnail		= null;
	private ArrayList<TemplateListItem> m_listTemplates = null;
	/**
	 * Number of leading positions that get extra top padding in getView; the default of 0 means no
	 * row gets it.
	 */
	private int m_count = 0;
	private int colorName = 0;
	private int colorBlank = 0;
	
	public TemplateListAdapter(Context context, int i_nInitType) {
		super();
		m_oInflater = LayoutInflater.from(context);
		m_oThumbnail = TemplateManager.getInstance(context);
		m_nContentType = i_nInitType;
		m_listTemplates = new ArrayList<TemplateListItem>();
        this.context = context;

        if(context != null) {
            colorName = context.getResources().getColor(R.color.fm_template_file_name);
            colorBlank = context.getResources().getColor(R.color.fm_template_file_blank);
        }
	}

    /**
     * Turns a template file name into the text shown under its thumbnail: normally the name
     * without its extension, and in one configured build a fixed localized title looked up by
     * exact file name.
     */
    private String getTemplateName(String fileName) {
        String templateName = "";
        templateName = FileUtils.getFileNameWithoutExt(fileName);
        // If stripping the extension leaves nothing, the unmodified file name is shown instead of
        // an empty label.
        if (templateName == null || templateName.length() == 0)
            return fileName;
        // Every company setting except the one compared here stops at the extension-less name.
        if(B2BConfig.COMPANY != B2BConfig.COMPANY_LIST.JISU) {
            return templateName;
        }
        // Localized template names for the Chinese build
        String str_report = "报告";//Report
        // The match is on the full file name, extension included, and is case-sensitive. Any name
        // not listed falls to the default and gets the extension-less name, so "Memo.docx" becomes
        // "Memo".
        switch (fileName){
            case "Invitation 1.docx":
                str_report = "邀请函1";
                break;
            case "Invitation 2.docx":
                str_report = "生日贺卡";
                break;
            case "Invitation 3.docx":
                str_report = "婚礼邀请函";
                break;
            case "Letter.docx":
                str_report = "商务邮件";
                break;
            case "Minutes.docx":
            str_report = "会议记录";
                break;
            case "News letter.docx":
            str_report = "公司介绍";
                break;
            case "Official document.docx":
            str_report = "商务往来邮件";
                break;
            case "Recipe.docx":
            str_report = "食谱";
                break;
            // Leaves the value assigned before the switch unchanged.
            case "Report.docx":

                break;
            case "Resume.docx":
            str_report = "简历";
                break;
            case "Baby care record.xlsx":
            str_report = "宝宝健康记录表";
                break;
            case "Break-even point.xlsx":
            str_report = "收支平衡点";
                break;
            case "Budget planner 1.xlsx":
            str_report = "家庭收支清单";
                break;
            case "Budget Planner 2.xlsx":
            str_report = "收支清单2";
                break;
            case "Budget Planner.xlsx":
            str_report = "收支清单";
                break;
            case "Chart.xlsx":
            str_report = "竞品对比";
                break;
            case "Health.xlsx":
            str_report = "健身训练计划";
                break;
            case "Loan Calculator.xlsx":
            str_report = "分期偿还贷款计算器";
                break;
            case "Meeting announcement.xlsx":
            str_report = "会议公告";
                break;
            case "Report.xlsx":
                str_report = "报告";
                break;
            case "Trip Itinerary.xlsx":
            str_report = "旅行行程";
                break;
            case "Album 1.pptx":
            str_report = "相册1";
                break;
            case "Album 2.pptx":
            str_report = "相册2";
                break;
            case "Business Plan.pptx":
            str_report = "商业计划书";
                break;
            case "Chart style.pptx":
            str_report = "分析报告";
                break;
            case "Interior.pptx":
            str_report = "室内设计图";
                break;
            case "Marketing.pptx":
            str_report = "品牌市场规划";
                break;
            case "Proposal.pptx":
            str_report = "方案介绍书";
                break;
            case "Recipe.pptx":
            str_report = "食谱";
                break;
            case "Research paper.pptx":
            str_report = "科研报告";
                break;
            case "Travel Guide.pptx":
            str_report = "旅游指南";
                break;
            case "Wood.pptx":
            str_report = "木质感";
                break;
            default:
                str_report = templateName;
                break;
        }
        return str_report;
    }

	/**
	 * Appends without checking for duplicates and does not call notifyDataSetChanged.
	 */
	public void addList(TemplateListItem i_oFileItem ){
		m_listTemplates.add(i_oFileItem);
	}

	public void clearList(){
		m_listTemplates.clear();
	}

	@Override
	public int getCount() {

		return m_listTemplates.size();
	}

	@Override
	public Object getItem(int position) {

		// An empty list yields null. A non-empty list with an out-of-range position still throws
		// from ArrayList.get.
		if( m_listTemplates.size() == 0 )
			return null;

		return m_listTemplates.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The id is just the position, so ids are not stable across clearList and addList.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TemplateViewHolder holder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the root's layout params from XML are not applied
			// here.
			convertView = m_oInflater.inflate(R.layout.fm_template_item, null);
			holder = new TemplateViewHolder();
			holder.mFrameLayout= (FrameLayout) convertView.findViewById(R.id.fm_template_layout);
			holder.mThumbnail	= (ImageView) convertView.findViewById(R.id.fm_template_thumbnail);
			holder.mBlank	   = (TextView) convertView.findViewById(R.id.fm_template_blank);
			holder.mName		= (TextView) convertView.findViewById(R.id.fm_template_name);

			// Slide templates (content types 2 and 5) use a wider, single-line layout
			if (m_nContentType == 2 || m_nContentType == 5)
			{
				// Ellipsize
				ViewGroup.LayoutParams param = holder.mFrameLayout.getLayoutParams();
				// Both the frame and the name label take the same slide column width, so the text
				// lines up with the thumbnail above it.
				param.width = context.getResources().getDimensionPixelSize(R.dimen.template_columnWidth_slide);
				param.height = context.getResources().getDimensionPixelSize(R.dimen.template_columnWidth_slide_height);
				holder.mFrameLayout.setLayoutParams(param);

				param = holder.mName.getLayoutParams();
				param.width = context.getResources().getDimensionPixelSize(R.dimen.template_columnWidth_slide);
				param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				holder.mName.setLayoutParams(param);
				holder.mName.setSingleLine(true);
			}
			// The holder sits in the unkeyed tag, so a recycled view skips the findViewById calls
			// and the resizing above.
			convertView.setTag(holder);
		} else {
			holder = (TemplateViewHolder) convertView.getTag();
		}

		TemplateListItem oTemplateItem = m_listTemplates.get(position);
		// Stored under a keyed tag so that code holding only the row view can get its template
		// item back without disturbing the holder tag.
		convertView.setTag(R.integer.tag_file_item, oTemplateItem);

		// Colors are applied on every bind, not only at inflation, so recycled views always carry
		// them.
		holder.mBlank.setTextColor(colorBlank);
		holder.mName.setTextColor(colorName);

		// The thumbnail key is the item's folder plus "/" plus its name, e.g.
		// "/templates/Letter.docx".
		int nResID = m_oThumbnail.getTemplateThumb(oTemplateItem.path +"/"+ oTemplateItem.name);
		holder.mThumbnail.setImageResource(nResID);

		// Items whose name ends in "Blank" show the localized blank label and an empty name. All
		// other items hide the label and show their display name.
		if(!oTemplateItem.name.endsWith("Blank")){
			holder.mName.setText(getTemplateName(oTemplateItem.name));
			holder.mBlank.setVisibility(View.GONE);
		}
		else{
			holder.mName.setText("");
			holder.mBlank.setText(R.string.fm_msg_blank);
			holder.mBlank.setVisibility(View.VISIBLE);
		}

		// Visibility is forced back on because a recycled view may have had these views changed.
		holder.mThumbnail.setVisibility(View.VISIBLE);
		holder.mName.setVisibility(View.VISIBLE);

		// With setCount(3), positions 0 to 2 get 14dp of top padding and every later position gets
		// none. The else branch clears padding left on a recycled view.
		if(position < m_count)
			convertView.setPadding(0, Utils.dipToPixel(context, 14.0F), 0, 0);
		else
			convertView.setPadding(0, 0, 0, 0);

		return convertView;
	}

	public void setCount(int count) {
		m_count = count;
	}
}
