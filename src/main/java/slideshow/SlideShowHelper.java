package slideshow;

import app.recent.DocTypeHelper;

/**
 * SlideShowHelper class
 * 
 */
class SlideShowHelper extends DocTypeHelper {
}
