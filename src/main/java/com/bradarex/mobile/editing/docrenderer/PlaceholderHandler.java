package com.bradarex.mobile.editing.docrenderer;

/**
 * Every method always throws NullPointerException, since throw null raises one.
 */
class PlaceholderHandler {
   public void reset() {

      throw null;
   }

   public void save() {
      throw null;
   }

   public String getLabel() {
      throw null;
   }
}
