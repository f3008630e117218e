package com.privenex.polariswidget.ribbon;

/**
 * 리본 패널의 상태 변화를 알리는 인터페이스
 *
 */
public interface PanelStateChangeListener
{
	public void showRibbonPanel();
	public void hideRibbonPanel();
	public void onPanelBoxChanged(String panelId);
}
