package org.geometerplus.zlibrary.ui.android.view.animation;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;
import org.geometerplus.zlibrary.ui.android.curl.CurlPage;

public interface PageProvider {
	/**
	 * 给指定的curlPage更新图片
	 * Обновляем изображение страницы
	 * @param page 需要更新的page  Страница, которую нужно обновить
	 * @param width 图片的宽度 Ширина изображения
	 * @param height 图片的高度 Высота изображения
	 * @param index 当前需要设置的图片索引   Индекс изображения
	 */
	void updatePage(CurlPage page, int width, int height, ZLViewEnums.PageIndex index);

	/**
	 * Moves page index by provided offset
	 * @param offset offset by which page will be moved
	 */
	void shift(int offset);

	boolean hasPreviousPage();
	boolean hasNextPage();
}
