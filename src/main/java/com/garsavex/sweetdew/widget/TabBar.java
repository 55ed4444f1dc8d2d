/*
 * Builds a bottom navigation bar in which each radio button id registered through addTabFrm is
 * paired by position with a fragment. Checking a button, by the user or through setSelectItem,
 * shows that fragment in the container and makes one of three indicator views visible. Because
 * tabItemIds and fragments share positions, tabs must be added in matching order and before any
 * selection.
 */
package com.garsavex.sweetdew.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** 
 * @desc 生成底部导航
 */
public class TabBar {
	private FragmentActivity activity;
	private RadioGroup radioGroup;

	/**
	 * Kept in step with tabItemIds: the fragment at position i belongs to the button whose id sits
	 * at position i.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>(); //所有的fragment，

	private List<Integer> tabItemIds = new ArrayList<Integer>(); //中个tab项的ID
	private int containerId = 0;

	private TextView txtLine;
	private TextView txtLine2;
	private TextView txtLine3;
	private int curItemIndex = 0; // 记录当前的tab，tab0/0,1...
	private FragmentTransaction fmt;
	public void setItemIndex(int index){
		curItemIndex = index;
	}

	public int getCurItemIndex(){
		return  curItemIndex;
	}
	public void setCurItemIndex(int index){
		curItemIndex = index;
	}
	/**
	 * curItemIndex starts at 0, so at least one tab must be registered before this is called.
	 */
	public Fragment  getSelectFragment(){
		return  fragments.get(curItemIndex);
	}


	/**
	 * @param activity
	 * @param radioGroup
	 *            底部菜单条
	 * @param containerId
	 *            指定放fragment的容器id
	 */
	public TabBar(FragmentActivity activity, RadioGroup radioGroup,
			int containerId, TextView txtLine, TextView txtLine2,
			TextView txtLine3) {
		super();
		this.activity = activity;
		this.radioGroup = radioGroup;
		this.txtLine = txtLine;
		this.txtLine2 = txtLine2;
		this.txtLine3 = txtLine3;
		this.containerId = containerId;
		// Registered here so that every check change, including radioGroup.check in setSelectItem,
		// runs the tab switch.
		this.radioGroup.setOnCheckedChangeListener(checkedListener);
	}

	/**
	 * @param id
	 * @param tabItemText : 设置每个item的文字
	 * @param f
	 *            初始添加的fragment
	 */
	public void addTabFrm(int id,String tabItemText,android.support.v4.app.Fragment f) {
		// The id must name a RadioButton inside radioGroup, because the cast and setText depend on
		// it.
		RadioButton rb = (RadioButton)radioGroup.findViewById(id);
		rb.setText(tabItemText);   //设置item文字
		this.tabItemIds.add(id);
		this.fragments.add(f);
	}
	/**
	 * @param num 要指定选中的tabitem 在tablist中的index
	 */
	public void setSelectItem(int num) {
		// num is a registration position: for example, 1 selects the second tab added.
		checkedListener.onCheckedChanged(radioGroup, this.tabItemIds.get(num));
		radioGroup.check(this.tabItemIds.get(num));
	}
	private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// Maps the button id back to its position, so checkedId must be one added through
			// addTabFrm; otherwise -1 makes fragments.get throw.
			int tabIndex = tabItemIds.indexOf(checkedId);
			// Only positions 0 to 2 move the indicator, so a fourth tab would switch fragments but
			// leave the indicators unchanged.
			switch (tabIndex) {
			case 0:
				txtLine.setVisibility(View.VISIBLE);
				txtLine2.setVisibility(View.INVISIBLE);
				txtLine3.setVisibility(View.INVISIBLE);
				System.out.println("再次点击了-----");
				break;

			case 1:
				txtLine.setVisibility(View.INVISIBLE);
				txtLine2.setVisibility(View.VISIBLE);
				txtLine3.setVisibility(View.INVISIBLE);
				break;

			case 2:
				txtLine.setVisibility(View.INVISIBLE);
				txtLine2.setVisibility(View.INVISIBLE);
				txtLine3.setVisibility(View.VISIBLE);
				break;
			}

			curItemIndex = tabIndex; //注意要在，这里赋值curItemIndex
			// 先全部移除掉
			removeAllView();
			fmt = activity.getSupportFragmentManager().beginTransaction();
			fmt.replace(containerId, fragments.get(tabIndex));
			// This commit still goes through after the activity has saved its state, but then the
			// switch may not survive a restore.
			fmt.commitAllowingStateLoss();
		}
	};

	private void removeAllView() {
		fmt = activity.getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment f = fragments.get(i);
			if (f != null) {
				fmt.remove(f);
			}
		}
	}

	public Fragment getLastFragment() {
		if (fragments != null) {
			// This needs at least one tab, because with an empty list size() - 1 is -1 and get
			// throws.
			return fragments.get(fragments.size() - 1);
		}
		return null;
	}

}
