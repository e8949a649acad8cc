/*
 * Bottom-anchored popup that lists strings passed in a Bundle and lets the user pick one item or
 * several. The base constructor reads the options ("strKey"), the initial index ("selectIndex")
 * and the preselected indexes ("selectIndexList"). It inflates the layout, sizes the list to its
 * rows but no taller than the screen allows, and wires row clicks and outside touches. The two
 * public constructors then set either the single-choice or the multi-choice listener, and only the
 * multi-choice one shows the cancel and confirm buttons. Both then display the popup over the
 * activity's R.id.main view. The helper listener classes read the package-private fields directly.
 */
package com.garbera.myinsurecrm.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 自定义PopupWindow实现选项选择
 * 
 */
public class PickerPopupWindow extends PopupWindow {

	Activity activity = null;
	PickerPopupWindow self = null;
	//注入参数集合
	Bundle args = null;
	 private ListView list=null;
	 private PopupListAdapter adapter=null;
	 private int titleHeight = 0;
	 //选项集合
	 String[] items = null;
	 //初始的选择项索引
	 int selectIndex = -1;
	 
	 //点击选项事件
	 OnItemClickListener singleListener = null;
	 //提交事件
	 OnListLoadedListener multiListener = null;
	 
	 private Button cancelButton = null;
	 private Button sureButton = null;
	 	
	 List<String> selectedIndexes = null;
	    
	public PickerPopupWindow(Context context, Bundle args) {
		super(context);
		// The context must be an Activity, or this cast throws; the activity is needed later for
		// the screen height and the status bar height.
		activity = (Activity)context;
		this.args = args;
        
        //设置PopupWindow的View
    	LayoutInflater li=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        View view =li.inflate(com.garbera.myinsurecrm.R.layout.my_popupwindow, null);
        this.setContentView(view);
    
        //设置PopupWindow的宽为屏幕宽，高自适应
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        
        //设置PopupWindow可获得焦点
        this.setFocusable(true);
        //设置PopupWindow的背景
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        //设置PopupWindow的残藏方法为外部点击
        this.setOutsideTouchable(true);
        //设置PopupWindow的家在动画。
        this.setAnimationStyle(com.garbera.myinsurecrm.R.style.MyPopupWindow_Anim_Style);
        
        // Lets the helper listener classes dismiss this popup.
        self = this;
        
        // args must be non-null; absent keys give null for the array and list, and selectIndex
        // falls back to -1.
        items = args.getStringArray("strKey");
        selectIndex = args.getInt("selectIndex",-1);
        selectedIndexes = args.getStringArrayList("selectIndexList");
        
        TextView title = (TextView)view.findViewById(com.garbera.myinsurecrm.R.id.title);
        title.setText(args.getString("title"));
            
        adapter = new PopupListAdapter(this);
        list = (ListView)view.findViewById(com.garbera.myinsurecrm.R.id.pickList);

        //计算列表高度
        int totalHeight = 0;

        // Read from layout params, so the title view needs a fixed height in the layout;
        // WRAP_CONTENT or MATCH_PARENT would give a negative constant here.
        titleHeight = view.findViewById(com.garbera.myinsurecrm.R.id.titleView).getLayoutParams().height;
        // Each row is built outside the list and measured with an unspecified size (0, 0), and the
        // natural heights are summed.
        for (int i = 0; i < adapter.getCount(); i++) {
        	//获得ListView中的每一个条目
        	View listItem = adapter.getView(i, null, list);
        	//调用子Item的measure方法
        	listItem.measure(0, 0);
        	//获得当前子Item的高度，并累计到totalHeight中
        	totalHeight += listItem.getMeasuredHeight();
        }
        
        //调整ListView的高度
        ViewGroup.LayoutParams params = list.getLayoutParams();
        // Dividers sit only between rows, hence count minus one; three 48 px rows with 1 px
        // dividers give 144 + 2 = 146.
        params.height = totalHeight + list.getDividerHeight() * (adapter.getCount() - 1);
        
        //调整内容容器（包含title和listview）的高度
        //屏幕高度     
        int screenHeight = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))    
                .getDefaultDisplay().getHeight();    
        //状态栏高度    
        Rect frame = new Rect();    
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);    
        // The top of the visible display frame is taken as the status bar height.
        int statusBarHeight = frame.top;
        // Caps the list so that list and title fit below the status bar; a 1920 px screen with a
        // 75 px title and a 60 px status bar caps it at 1785.
        if(params.height > (screenHeight - titleHeight - statusBarHeight))
            params.height = screenHeight - titleHeight - statusBarHeight;
        list.setLayoutParams(params);     
        
        View contentView = view.findViewById(com.garbera.myinsurecrm.R.id.contentView);
        params = contentView.getLayoutParams();
        // The container holds the title and the list, so its height is their sum.
        params.height = list.getLayoutParams().height + titleHeight;
        contentView.setLayoutParams(params);
        
        list.setAdapter(adapter);
        list.setOnItemClickListener(new PickerItemClickListener(this));
        
        //外部触发事件
        view.findViewById(com.garbera.myinsurecrm.R.id.outsideView).setOnTouchListener(new PopupOutsideTouchListener(this));
        
        //批量选择时的按钮事件
        cancelButton = (Button)view.findViewById(com.garbera.myinsurecrm.R.id.cancelButton);
        // The multi-choice constructor is the only one that makes these buttons visible and gives
        // them listeners.
        sureButton = (Button)view.findViewById(com.garbera.myinsurecrm.R.id.sureButton);
	}
	  
	
	/**
	 * 点击选项触发事件
	 * @param context
	 * @param listener
	 */
	public PickerPopupWindow(Context context, OnItemClickListener listener, Bundle args) {
		this(context, args);
		singleListener = listener;
        // Building this popup also shows it, anchored to the bottom of the activity's R.id.main
        // view, which must exist.
        self.showAtLocation((View) ((Activity)context).findViewById(com.garbera.myinsurecrm.R.id.main), Gravity.BOTTOM, 0, 0);
    }

	
	/**
	 * 批量选择
	 * @param context
	 * @param listener
	 */
	public PickerPopupWindow(Context context, OnListLoadedListener listener, Bundle args) {
		this(context, args);
		// Selections collect in selectedIndexes through row clicks, and the confirm button hands
		// them to this listener.
		multiListener = listener;
		//显示确定、取消按钮
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setOnClickListener(new PopupCancelListener(this));
		
		sureButton.setVisibility(View.VISIBLE);
		sureButton.setOnClickListener(new PopupSureListener(this));
		
        self.showAtLocation((View) ((Activity)context).findViewById(com.garbera.myinsurecrm.R.id.main), Gravity.BOTTOM, 0, 0);
    }
	
}
