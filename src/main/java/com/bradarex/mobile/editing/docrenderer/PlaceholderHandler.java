package com.bradarex.mobile.editing.docrenderer;

/**
 * Both methods always throw NullPointerException, since throw null raises one.
 */
class PlaceholderHandler {
   public void reset() {

      throw null;
   }

   public String getLabel() {
      throw null;
   }
}
