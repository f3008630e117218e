package com.privenex.office.evengine;

/**
 * The engine's constants, grouped the way the engine names them.
 */
public interface E {

	interface EV_BORDER_STYLE {
	}

	interface EV_CHAR_INPUT {
	}

	interface EV_DOCTYPE {
	}

	interface EV_EDIT_CURSOR_MODE {
	}

	interface EV_EDIT_OBJECT_BASE_TYPE {
	}

	interface EV_EDIT_OBJECT_TYPE {
	}

	interface EV_GUI_EVENT {
	}

	interface EV_HID_ACTION {
	}

	interface EV_IMAGE_MASK {
	}

	interface EV_KEY_TYPE {
	}

	interface EV_MASK_ATT {
	}

	interface EV_MOVE_TYPE {
	}

	interface EV_PARAGRAPH_ALIGN {
	}

	interface EV_PARAGRAPH_MASK {
	}

	interface EV_SHAPE_FORMAT_SELECTOR {
	}

	interface EV_SHAPE_GRADIENT_DIRECTION {
	}

	interface EV_SHAPE_LINE_ARROW_TYPE {
	}

	interface EV_SHAPE_LINE_STYLE_DASH {
	}

	interface EV_SLIDESHOW_PLAY_TYPE {
	}

	interface EV_STATUS {
	}

	interface EV_STATUS_EX {
	}

	interface EV_VKEYS {
	}

}
