/*
 * Adds no members; behaves exactly as BtnSlideShowFromBeginning does.
 */
package com.privenex.ribbon.control.button;

public class BtnPresentationFromBeginning extends BtnSlideShowFromBeginning {
}
