package com.alreto.www.zhihuijiaoyu.interfaze;

/**
 * RecyclerView 条目的点击事件
 */
public interface OnItemClickListener {

	/**
	 * 条目点击事件，由adapter进行实现
	 * @param position
	 */
	void onItemClick(int position);
}
