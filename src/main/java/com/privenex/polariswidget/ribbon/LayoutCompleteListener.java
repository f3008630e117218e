package com.privenex.polariswidget.ribbon;

/**
 * 리본 컨트롤 레이아웃의 컨트롤 추가 완료 인터페이스
 *
 */
public interface LayoutCompleteListener
{
	public void onLayoutComplete();
}
