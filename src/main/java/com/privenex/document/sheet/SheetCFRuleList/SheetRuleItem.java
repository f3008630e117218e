package com.privenex.document.sheet.SheetCFRuleList;

import com.privenex.engine.api.conditionalfomat.ConditionalFormatAPI;

/**
 * Flat copy of one conditional-format rule from the engine's SheetEditCF. Only the fields for that
 * rule type are filled; the rest keep their defaults.
 */
public class SheetRuleItem
{
	public int nRuleType = 0;						//conditional rule type
	public int nRuleSubType = 0;					//2 arg rule sub type,

	public int nRuleIndicateType = 0;				//icon rule type,
	public int nIconSetType = 0;					//	ex: up, x, -, etc...

	public int nGradientStartColor = 0;		//color scale rule type
	public int nGradientMiddleColor = 0;
	public int nGradientEndColor = 0;
	public int nGradientDirection = 0;

	public int nBorderColor = 0;					//normal type, databar type
	public int nFillColor = 0;
	public int nTextColor = 0;
	public boolean isGradientDatabar = false;

	public boolean isBottomTop10 = false;			//top10 rule type
	public boolean isAboveAVG = false;				//above average rule type
	public boolean isEquleAVG = false;
	public int nStdDev = 0;

	public String strFomula1 = null;				//equation
	public String strFomula2 = null;

	public String m_strRange = null;				//apply range

	public boolean isPercentTop10;
	public String strTimePeriod;					//date occurring rule type

	public SheetRuleItem()
	{
		
	}

	/**
	 * Fields are copied by nRuleType. A type with no case keeps only its type and range, and all
	 * its colors end up opaque black.
	 */
	public SheetRuleItem(ConditionalFormatAPI.SheetEditCF curRule)
	{
		nRuleType = curRule.nRuleType;
		m_strRange = curRule.strRangeText;

		
		switch( curRule.nRuleType )
		{
		case 2:				// contain format rules with one formula
		case 5:
		case 6:
		case 7:
		case 10:
		case 13:
		case 14:
		case 15:
			{
				ConditionalFormatAPI.CF_CONTAIN_FORMAT_OPTION	option = curRule.containFormatOptionProperty;

				nBorderColor = option.nBorderColor;
				nFillColor = option.nFillColor;
				nTextColor = option.nTextColor;
				
				strFomula1 = option.szCFRuleFormula1;
			}
			break;
		// Only the time period is read here, so both formulas stay null.
		case 16:			// contain format rule with a time period
			{
				ConditionalFormatAPI.CF_CONTAIN_FORMAT_OPTION	option = curRule.containFormatOptionProperty;

				nBorderColor = option.nBorderColor;
				nFillColor = option.nFillColor;
				nTextColor = option.nTextColor;
				
				strTimePeriod = option.szCFRuleTimePeriod;
			}
			break;
		case 3:				// contain format rule with an operator and two formulas
			{
				ConditionalFormatAPI.CF_CONTAIN_FORMAT_OPTION	option = curRule.containFormatOptionProperty;
				nRuleSubType = option.nOperatorType;
				nBorderColor = option.nBorderColor;
				nFillColor = option.nFillColor;
				nTextColor = option.nTextColor;
				strFomula1 = option.szCFRuleFormula1;
				strFomula2 = option.szCFRuleFormula2;
			}
			break;

		case 9:				// duplicate / unique values
		case 18:
			{
				ConditionalFormatAPI.CF_DUP_UNIQUE_VAL_FORMAT	option = curRule.dupUniqueProperty;
				nBorderColor = option.nBorderColor;
				nFillColor = option.nFillColor;
				nTextColor = option.nTextColor;
			}
			break;

		case 11:			// expression
			{
				ConditionalFormatAPI.CF_EXPRESSION option = curRule.expressionProperty;
				nBorderColor = option.nBorderColor;
				nFillColor = option.nFillColor;
				nTextColor = option.nTextColor;

				strFomula1 = option.szCFRuleExpression;
			}
			break;

		case 17:			// top 10
			{
				ConditionalFormatAPI.CF_TOP10 option = curRule.top10Property;
				nBorderColor = option.nBorderColor;
				nFillColor = option.nFillColor;
				nTextColor = option.nTextColor;
				isBottomTop10 = option.bBottom;
				isPercentTop10 = option.bPercent;
				// The rank is kept as decimal text, so rank 10 gives "10".
				strFomula1 = ""+ curRule.top10Property.nRank;
			}
			break;

		case 1:				// above average
			{
				ConditionalFormatAPI.CF_ABOVE_AVERAGE option = curRule.aboveAverageProperty;
				nBorderColor = option.nBorderColor;
				nFillColor = option.nFillColor;
				nTextColor = option.nTextColor;
				isAboveAVG = option.bAboveAverage;
				isEquleAVG = option.bEqualAverage;
				nStdDev = option.nStdDev; 
			}
			break;

		case 8:				// data bar
			{
				// A data bar never reads a text color, so nTextColor ends up opaque black.
				ConditionalFormatAPI.CF_DATABAR option = curRule.cellValueBaseProperty.databarCustomAttr;
				isGradientDatabar = option.bGradiant;

				nBorderColor = option.nBorderColor;
				nFillColor = option.nFillColor;
			}
			break;
			
		case 4:				// color scale
			{
				ConditionalFormatAPI.CF_COLORSCALE option = curRule.cellValueBaseProperty.colorScaleCustomAttr;
				
				// Start takes the max color and end takes the min color, so a start-to-end
				// gradient runs from max down to min.
				nGradientStartColor = option.nMaxColor;
				nGradientMiddleColor = option.nMidColor;
				nGradientEndColor = option.nMinColor;
			}
			break;
			
		case 12:			// icon set
			{
				nIconSetType = curRule.cellValueBaseProperty.iconsetCustomAttr.nIconType;
			}
			break;
		}

		// The top byte of a color int is its alpha; colors given as plain RGB are made opaque.
		if((nTextColor&0xFF000000) == 0)
			nTextColor = nTextColor - (0x01<<24);
		// Subtracting 1<<24 wraps the top byte from 0x00 to 0xFF and leaves the RGB bits alone, so
		// 0x00FF0000 becomes 0xFFFF0000. A field still at 0 becomes 0xFF000000, and a color with
		// any alpha set is kept.
		if((nFillColor&0xFF000000) == 0)
			nFillColor = nFillColor - (0x01<<24);
		if((nBorderColor&0xFF000000) == 0)
			nBorderColor = nBorderColor - (0x01<<24);
		
		if((nGradientStartColor&0xFF000000) == 0)
			nGradientStartColor = nGradientStartColor - (0x01<<24);
		
		// A middle color of 0 (a two-color scale) stays 0, so the list shows two stops.
		if(nGradientMiddleColor != 0 && (nGradientMiddleColor&0xFF000000) == 0)
			nGradientMiddleColor = nGradientMiddleColor - (0x01<<24);
		
		if((nGradientEndColor&0xFF000000) == 0)
			nGradientEndColor = nGradientEndColor - (0x01<<24);				
	}
}
