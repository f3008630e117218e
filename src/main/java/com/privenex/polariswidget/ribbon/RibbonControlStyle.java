package com.privenex.polariswidget.ribbon;

/**
 * Each note gives the TabType the style is meant for. RibbonBuilder assigns only QAT itself; the
 * other styles are not set there.
 */
public enum RibbonControlStyle
{
    NONE,

    BAR,                 // 작은 사이즈의 아이콘만 있는 컨트롤.      - TabType.DEFAULT or TabType.CONTEXTUAL
    BAR_FONT,            // 폰트 아이콘을 사용하는 컨트롤.       - TabType.DEFAULT or TabType.CONTEXTUAL

    PANEL,               // 작은 사이즈의 아이콘과 라벨을 포함하는 컨트롤.   - TabType.MODAL
    PANEL_SUBTITLE,      // 중간 사이즈의 아이콘과 라벨, 서브 타이틀을 포함하는 컨트롤.  - TabType.MODAL
    PANEL_SMALL_ICON,    // 작은 사이즈의 아이콘만 있는 컨트롤.      - TabType.MODAL
    PANEL_MIDDLE_ICON,   // 중간 사이즈의 아이콘만 있는 컨트롤.      - TabType.MODAL
    PANEL_LARGE_ICON,    // 큰 사이즈의 아이콘만 있는 컨트롤.      - TabType.MODAL
    PANEL_LARGE_ICON_TEXT,   // 큰 사이즈의 아이콘과 라벨을 포함하는 컨트롤. - TabType.MODAL
    PANEL_CUSTOM_SIZE_ICON,  // 커스텀 사이즈의 아이콘과 라벨을 포함하는 컨트롤.  - TabType.MODAL
    PANEL_FONT_FACE,    // 커스텀 레이아웃 -  - TabType.MODAL
    PANEL_TEXT_STYLE,   // 커스텀 레이아웃 -  - TabType.MODAL
    PANEL_LARGE_ICON_SLIDE,   // 큰 사이즈의 아이콘만 있는 컨트롤 중 슬라이드 형식 컨트롤.  - TabType.MODAL

    /**
     * RibbonBuilder sets this on every quick access toolbar control before createRibbonControl is
     * called.
     */
    QAT,                 // 작은 사이즈의 아이콘만 있는 컨트롤.  - TabType.default or tabType.MODAL

    SPIN_ONE_ITEM,       // 하나의 Text 아이템을 포함하는 컨트롤. - TabType.DEFAULT or TabType.CONTEXTUAL
    SPIN_THREE_ITEMS,    // 3개의 Text 아이템을 포함하는 컨트롤.  - TabType.DEFAULT or TabType.CONTEXTUAL
    SPIN_FIVE_ITEMS,     // 5개의 Text 아이템을 포함하는 컨트롤.  - TabType.DEFAULT or TabType.CONTEXTUAL

    COLOR_PALETTE,       // 커스텀 메인 color 팔레트                                   - TabType.DEFAULT or TabType.CONTEXTUAL or TabType.MODAL
    MORE_COLOR_PALETTE,  // 커스텀 메인 more color 팔레트                                   - TabType.DEFAULT or TabType.CONTEXTUAL or TabType.MODAL

    PANEL_HEADER_FOOTER_ONE_ITEM_LEFT,
    PANEL_HEADER_FOOTER_ONE_ITEM_CENTER,
    PANEL_HEADER_FOOTER_ONE_ITEM_RIGHT,
    PANEL_HEADER_FOOTER_THREE_ITEM,
    PANEL_ENCODE,

    PANEL_WATERMARK_PRESET_HORIZONTAL,
    PANEL_WATERMARK_PRESET_DIAGONAL,

    PANEL_BORDER_PRESET
}
