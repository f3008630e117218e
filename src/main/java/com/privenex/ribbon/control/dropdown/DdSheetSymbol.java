/*
 * Sheet variant of the symbol drop-down, inheriting all of DdSymbol unchanged.
 */
package com.privenex.ribbon.control.dropdown;

public class DdSheetSymbol extends DdSymbol{

}
