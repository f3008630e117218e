/*
 * Derives, for one slide animation effect, a drawable id for the effect's icon and a string id
 * naming the frame shape the effect is applied to. The constructor copies values out of an
 * EffectAnimationManager.EffectInfo, filling one of two parallel pairs of enum fields depending on
 * FeatureConfig.isAlwaysSupported(), then calls chooseStringResource and chooseAnimationDrawable.
 * Each of those resolves its id through switch tables and stores it in a field, which the getters
 * later return unchanged. The icon lookup branches first on the same flag, then on the effect's
 * category (emphasis, entrance, exit, path) and finally on its type, while the string lookup
 * depends only on the integer frame type.
 */
package com.privenex.document.slide;

import app.animation.internal.EffectAnimationManager;
import com.privenex.polarisoffice.R;
import com.privenex.porting.FeatureConfig;

/**
 * Holds values copied at construction plus two derived resource ids. The animation id can be one
 * of three kinds of value: a drawable id for a mapped effect, -1 for an effect marked as having no
 * icon, or 0 when the category and type fell through to a default case. Android never assigns 0 as
 * a resource id, so a caller can test the result against 0 and -1 before loading it.
 */
public class SlideAnimationHelper {

    /**
     * Starts at 0 and is written by chooseAnimationDrawable only when a case or the final else
     * assigns it. Default cases leave the 0 in place, so 0 means no icon was picked and -1 means
     * the effect is explicitly unsupported.
     */
    private int animationResId	=	0;
    /**
     * Set from shapeType by chooseStringResource. Because that switch has a default, this is a
     * real string id once the constructor returns, never the initial 0.
     */
    private int stringResId = 0;
    
    /**
     * Copied from info.index and returned unchanged by getEffectId; no lookup here reads it.
     */
    private int effectId		=0;
    /**
     * Holds an EffectKind taken from info.kind, the type switched on in the non-ported half of
     * chooseAnimationDrawable. It is filled only when FeatureConfig.isAlwaysSupported() is false;
     * otherwise it stays NONE.
     */
    private EffectAnimationManager.EffectKind effectType		= 	EffectAnimationManager.EffectKind.NONE;
    /**
     * Holds a PresetCategory from info.presetType and picks which of the EMPHASIS, ENTERANCE, EXIT
     * or PATH tables the non-ported branch uses. It is left at NONE when the ported fields are
     * filled instead.
     */
    private EffectAnimationManager.PresetCategory effectKind = EffectAnimationManager.PresetCategory.NONE;
    /**
     * PresetClass from info.presetClass, used as the category test when
     * FeatureConfig.isAlwaysSupported() is true, and NONE otherwise.
     */
    private EffectAnimationManager.PresetClass portedEffectKind = EffectAnimationManager.PresetClass.NONE;
    /**
     * EffectType from info.effectType, matched inside the category chosen by portedEffectKind. The
     * same constant can map to different icons depending on that category, so the two fields must
     * be read together.
     */
    private EffectAnimationManager.EffectType portedEffectType = EffectAnimationManager.EffectType.NONE;
    /**
     * Copied from info.order; getRepeatCount and getRepeatCountValue both return it as is, and no
     * range is enforced.
     */
    private int repeatCount  	= 	0;
    /**
     * Copied from info.frameType and used only as the switch key in chooseStringResource. Any
     * value outside 1 to 181, including the default 0, resolves to the fallback string.
     */
    private int shapeType		= 	0;
    /**
     * Copied from info.frameId and exposed only through getTrailType.
     */
    private int trailType		=	0;

    /**
     * Reads every value out of info up front, so info must not be null. Which enum pair is copied
     * depends on FeatureConfig.isAlwaysSupported().
     */
    public SlideAnimationHelper(boolean isPortedAnimation, EffectAnimationManager.EffectInfo info ) {
        effectId = info.index;
        // Only one pair of enum fields is filled; the other pair keeps its NONE initializer.
        // chooseAnimationDrawable tests the same flag to decide which pair to read, so the two
        // checks must agree.
        if (FeatureConfig.isAlwaysSupported()) {
            portedEffectKind = info.presetClass;
            portedEffectType = info.effectType;
        } else {
            effectType = info.kind;
            effectKind = info.presetType;
        }
        // These three values are copied in both modes.
        repeatCount = info.order;
        shapeType = info.frameType;
        trailType = info.frameId;

        // Both lookups read fields assigned above, so they must run after the copying. They write
        // different fields and neither reads what the other writes, so their order relative to
        // each other does not matter. Example: info.frameType 16 gives shapeType 16 and a
        // stringResId for the text box string.
        chooseStringResource();
        chooseAnimationDrawable();
    }

    // Unsupported, path and unknown-category effects get -1; effects not listed keep 0.
    private void chooseAnimationDrawable() {
        // Re-reads the flag the constructor used. If it answered differently here, the pair tested
        // below would still be NONE, so the method would land in the final else of that branch and
        // set -1.
        if(FeatureConfig.isAlwaysSupported()) {
            // Emphasis effects. Example: class EMPHASIS with type GROW_SHRINK resolves to the
            // aniempha05grow drawable; a type with no case here, such as FADE, hits default and
            // leaves 0.
            if (portedEffectKind == EffectAnimationManager.PresetClass.EMPHASIS) {
                switch (portedEffectType) {
                    // Case order does not follow the numbers in the drawable names: PULSE and
                    // COLOR_PULSE, which use the 01 and 02 icons, come after LINE_COLOR below.
                    case TEETER:
                        animationResId = R.drawable.p7_rb_ico_aniempha03teeter;
                        break;
                    // Under EMPHASIS, ROTATE gets the spin icon; under ENTERANCE and EXIT the same
                    // constant gets the swivel icons, so moving a case between switches changes
                    // the result.
                    case ROTATE:
                        animationResId = R.drawable.p7_rb_ico_aniempha04spin;
                        break;
                    case GROW_SHRINK:
                        animationResId = R.drawable.p7_rb_ico_aniempha05grow;
                        break;
                    case DESATURATE:
                        animationResId = R.drawable.p7_rb_ico_aniempha06desaturate;
                        break;
                    case DARKEN:
                        animationResId = R.drawable.p7_rb_ico_aniempha07darken;
                        break;
                    case LIGHTEN:
                        animationResId = R.drawable.p7_rb_ico_aniempha08lighten;
                        break;
                    case TRANSPARENCY:
                        animationResId = R.drawable.p7_rb_ico_aniempha09trans;
                        break;
                    case OBJECT_COLOR:
                        animationResId = R.drawable.p7_rb_ico_aniempha10objectcolor;
                        break;
                    case COMPLEMENTARY_COLOR:
                        animationResId = R.drawable.p7_rb_ico_aniempha11complecolor;
                        break;
                    case LINE_COLOR:
                        animationResId = R.drawable.p7_rb_ico_aniempha12linecolor;
                        break;
                    case PULSE:
                        animationResId = R.drawable.p7_rb_ico_aniempha01pulse;
                        break;
                    case COLOR_PULSE:
                        animationResId = R.drawable.p7_rb_ico_aniempha02colorpulse;
                        break;
                    case FILL_COLOR:
                        animationResId = R.drawable.p7_rb_ico_aniempha13fillcolor;
                        break;
                    // These types are grouped with NOT_SUPPORT and share its -1, which separates
                    // them from types with no case at all, which are left at 0.
                    case BRUSH_COLOR:
                    case FONT_COLOR:
                    case UNDERLINE:
                    case BOLD_FLASH:
                    case BOLD_REVEAL:
                    case WAVES:
                    case NOT_SUPPORT:
                        animationResId = -1;
                        break;
                    // Leaves animationResId unchanged; since this private method runs only from
                    // the constructor, that value is the field's initial 0.
                    default:
                        break;
                }
            } else if (portedEffectKind == EffectAnimationManager.PresetClass.ENTERANCE) {
                switch (portedEffectType) {
                    case APPEAR:
                        animationResId = R.drawable.p7_rb_ico_anientrance01appear;
                        break;
                    case FADE:
                        animationResId = R.drawable.p7_rb_ico_anientrance02fade;
                        break;
                    case FLY_IN:
                        animationResId = R.drawable.p7_rb_ico_anientrance03flyin;
                        break;
                    case FLOAT_IN:
                        animationResId = R.drawable.p7_rb_ico_anientrance04floatin;
                        break;
                    case BREAKS:
                        animationResId = R.drawable.p7_rb_ico_anientrance05split;
                        break;
                    case WIPE:
                        animationResId = R.drawable.p7_rb_ico_anientrance06wipe;
                        break;
                    // The ported enum splits shape effects into four constants. All four share the
                    // single shape icon, matching the single SHAPES case in the non-ported branch.
                    case CIRCLE:
                    case BOX:
                    case DIAMOND:
                    case PLUS:
                        animationResId = R.drawable.p7_rb_ico_anientrance07shape;
                        break;
                    case WHEEL:
                        animationResId = R.drawable.p7_rb_ico_anientrance08wheel;
                        break;
                    case RANDOM_BARS:
                        animationResId = R.drawable.p7_rb_ico_anientrance09randombar;
                        break;
                    // GROW_TURN fills the entrance slot 10 icon; the exit table uses SHRINK_TURN
                    // for its slot 10 instead, so GROW_TURN under EXIT falls to default and keeps
                    // 0.
                    case GROW_TURN:
                        animationResId = R.drawable.p7_rb_ico_anientrance10grow;
                        break;
                    case ZOOM:
                        animationResId = R.drawable.p7_rb_ico_anientrance11zoom;
                        break;
                    case ROTATE:
                        animationResId = R.drawable.p7_rb_ico_anientrance12swivel;
                        break;
                    case BOUNCE:
                        animationResId = R.drawable.p7_rb_ico_anientrance13bounce;
                        break;
                    // NOT_SUPPORT is the only entrance type mapped to -1; every other unlisted
                    // type keeps 0.
                    case NOT_SUPPORT:
                        animationResId = -1;
                        break;
                    default:
                        break;
                }
            } else if (portedEffectKind == EffectAnimationManager.PresetClass.EXIT) {
                switch (portedEffectType) {
                    case DISAPPEAR:
                        animationResId = R.drawable.p7_rb_ico_aniexit01disappear;
                        break;
                    case FADE:
                        animationResId = R.drawable.p7_rb_ico_aniexit02fade;
                        break;
                    case FLY_OUT:
                        animationResId = R.drawable.p7_rb_ico_aniexit03flyout;
                        break;
                    case FLOAT_OUT:
                        animationResId = R.drawable.p7_rb_ico_aniexit04floatout;
                        break;
                    case BREAKS:
                        animationResId = R.drawable.p7_rb_ico_aniexit05split;
                        break;
                    case WIPE:
                        animationResId = R.drawable.p7_rb_ico_aniexit06wipe;
                        break;
                    // Same four-to-one grouping as in the entrance table, pointing at the exit
                    // shape icon.
                    case CIRCLE:
                    case BOX:
                    case DIAMOND:
                    case PLUS:
                        animationResId = R.drawable.p7_rb_ico_aniexit07shape;
                        break;
                    case WHEEL:
                        animationResId = R.drawable.p7_rb_ico_aniexit08wheel;
                        break;
                    case RANDOM_BARS:
                        animationResId = R.drawable.p7_rb_ico_aniexit09randombar;
                        break;
                    case SHRINK_TURN:
                        animationResId = R.drawable.p7_rb_ico_aniexit10shrink;
                        break;
                    case ZOOM:
                        animationResId = R.drawable.p7_rb_ico_aniexit11zoom;
                        break;
                    case ROTATE:
                        animationResId = R.drawable.p7_rb_ico_aniexit12swivel;
                        break;
                    case BOUNCE:
                        animationResId = R.drawable.p7_rb_ico_aniexit13bounce;
                        break;
                    // As in the other tables, NOT_SUPPORT is marked -1 rather than left at 0.
                    case NOT_SUPPORT:
                        animationResId = -1;
                        break;
                    default:
                        break;
                }
            } else if (portedEffectKind == EffectAnimationManager.PresetClass.PATH) {
                // 패쓰관련.
                switch (portedEffectType) {
                    // Path effects never get a drawable: these five types are set to -1, and any
                    // other path type reaches default and keeps 0.
                    case BUZZSAW:
                    case LINEDOWN:
                    case ROTATEDOWN:
                    case OVALDOWN:
                    case REPEATHORIZONTALFIGU:
                        animationResId = -1;
                        break;
                    default:
                        break;
                }
            } else {
                // Any class other than the four above, including NONE, is treated as unsupported
                // and given -1.
                EffectAnimationManager.EffectType effectKind = EffectAnimationManager.EffectType.NONE;
                animationResId = -1;
            }
        } else {
            // Non-ported branch: the same four tables, keyed by the PresetCategory in effectKind
            // and the EffectKind in effectType. Names present in both enums map to the same
            // drawables as in the ported branch, so changing an icon in one branch and not the
            // other makes the two modes disagree.
            if (effectKind == EffectAnimationManager.PresetCategory.EMPHASIS) {
                // The switch is on effectType, the EffectKind field, while the category test above
                // used effectKind.
                switch (effectType) {
                    case TEETER:
                        animationResId = R.drawable.p7_rb_ico_aniempha03teeter;
                        break;
                    case ROTATE:
                        animationResId = R.drawable.p7_rb_ico_aniempha04spin;
                        break;
                    case GROW_SHRINK:
                        animationResId = R.drawable.p7_rb_ico_aniempha05grow;
                        break;
                    case DESATURATE:
                        animationResId = R.drawable.p7_rb_ico_aniempha06desaturate;
                        break;
                    case DARKEN:
                        animationResId = R.drawable.p7_rb_ico_aniempha07darken;
                        break;
                    case LIGHTEN:
                        animationResId = R.drawable.p7_rb_ico_aniempha08lighten;
                        break;
                    case TRANSPARENCY:
                        animationResId = R.drawable.p7_rb_ico_aniempha09trans;
                        break;
                    case OBJECT_COLOR:
                        animationResId = R.drawable.p7_rb_ico_aniempha10objectcolor;
                        break;
                    case COMPLEMENTARY_COLOR:
                        animationResId = R.drawable.p7_rb_ico_aniempha11complecolor;
                        break;
                    case LINE_COLOR:
                        animationResId = R.drawable.p7_rb_ico_aniempha12linecolor;
                        break;
                    // Example: category EMPHASIS with kind PULSE resolves to aniempha01pulse, the
                    // same drawable the ported branch gives.
                    case PULSE:
                        animationResId = R.drawable.p7_rb_ico_aniempha01pulse;
                        break;
                    case COLOR_PULSE:
                        animationResId = R.drawable.p7_rb_ico_aniempha02colorpulse;
                        break;
                    case FILL_COLOR:
                        animationResId = R.drawable.p7_rb_ico_aniempha13fillcolor;
                        break;
                    // Same -1 group as the ported emphasis table, kept apart from unlisted kinds
                    // that stay 0.
                    case BRUSH_COLOR:
                    case FONT_COLOR:
                    case UNDERLINE:
                    case BOLD_FLASH:
                    case BOLD_REVEAL:
                    case WAVES:
                    case NOT_SUPPORT:
                        animationResId = -1;
                        break;
                    default:
                        break;
                }
            } else if (effectKind == EffectAnimationManager.PresetCategory.ENTERANCE) {
                switch (effectType) {
                    case APPEAR:
                        animationResId = R.drawable.p7_rb_ico_anientrance01appear;
                        break;
                    case FADE:
                        animationResId = R.drawable.p7_rb_ico_anientrance02fade;
                        break;
                    case FLY_IN:
                        animationResId = R.drawable.p7_rb_ico_anientrance03flyin;
                        break;
                    case FLOAT_IN:
                        animationResId = R.drawable.p7_rb_ico_anientrance04floatin;
                        break;
                    case BREAKS:
                        animationResId = R.drawable.p7_rb_ico_anientrance05split;
                        break;
                    case WIPE:
                        animationResId = R.drawable.p7_rb_ico_anientrance06wipe;
                        break;
                    // EffectKind has one SHAPES constant where the ported enum has four; it maps
                    // to the same entrance shape icon.
                    case SHAPES:
                        animationResId = R.drawable.p7_rb_ico_anientrance07shape;
                        break;
                    case WHEEL:
                        animationResId = R.drawable.p7_rb_ico_anientrance08wheel;
                        break;
                    case RANDOM_BARS:
                        animationResId = R.drawable.p7_rb_ico_anientrance09randombar;
                        break;
                    case GROW_TURN:
                        animationResId = R.drawable.p7_rb_ico_anientrance10grow;
                        break;
                    case ZOOM:
                        animationResId = R.drawable.p7_rb_ico_anientrance11zoom;
                        break;
                    case ROTATE:
                        animationResId = R.drawable.p7_rb_ico_anientrance12swivel;
                        break;
                    case BOUNCE:
                        animationResId = R.drawable.p7_rb_ico_anientrance13bounce;
                        break;
                    // NOT_SUPPORT is marked -1; any kind without a case keeps 0.
                    case NOT_SUPPORT:
                        animationResId = -1;
                        break;
                    default:
                        break;
                }
            } else if (effectKind == EffectAnimationManager.PresetCategory.EXIT) {
                switch (effectType) {
                    case DISAPPEAR:
                        animationResId = R.drawable.p7_rb_ico_aniexit01disappear;
                        break;
                    case FADE:
                        animationResId = R.drawable.p7_rb_ico_aniexit02fade;
                        break;
                    case FLY_OUT:
                        animationResId = R.drawable.p7_rb_ico_aniexit03flyout;
                        break;
                    case FLOAT_OUT:
                        animationResId = R.drawable.p7_rb_ico_aniexit04floatout;
                        break;
                    case BREAKS:
                        animationResId = R.drawable.p7_rb_ico_aniexit05split;
                        break;
                    case WIPE:
                        animationResId = R.drawable.p7_rb_ico_aniexit06wipe;
                        break;
                    // The single SHAPES constant again, mapped here to the exit shape icon.
                    case SHAPES:
                        animationResId = R.drawable.p7_rb_ico_aniexit07shape;
                        break;
                    case WHEEL:
                        animationResId = R.drawable.p7_rb_ico_aniexit08wheel;
                        break;
                    case RANDOM_BARS:
                        animationResId = R.drawable.p7_rb_ico_aniexit09randombar;
                        break;
                    // SHRINK_TURN appears only in this exit table; GROW_TURN under EXIT has no
                    // case and keeps 0.
                    case SHRINK_TURN:
                        animationResId = R.drawable.p7_rb_ico_aniexit10shrink;
                        break;
                    case ZOOM:
                        animationResId = R.drawable.p7_rb_ico_aniexit11zoom;
                        break;
                    case ROTATE:
                        animationResId = R.drawable.p7_rb_ico_aniexit12swivel;
                        break;
                    case BOUNCE:
                        animationResId = R.drawable.p7_rb_ico_aniexit13bounce;
                        break;
                    case NOT_SUPPORT:
                        animationResId = -1;
                        break;
                    default:
                        break;
                }
            } else if (effectKind == EffectAnimationManager.PresetCategory.PATH) {
                // 패쓰관련.
                switch (effectType) {
                    // The same five path kinds are marked -1 as in the ported branch; other path
                    // kinds keep 0.
                    case BUZZSAW:
                    case LINEDOWN:
                    case ROTATEDOWN:
                    case OVALDOWN:
                    case REPEATHORIZONTALFIGU:
                        animationResId = -1;
                        break;
                    default:
                        break;
                }
            } else {
                // Categories other than the four above, including the NONE left when the ported
                // fields were filled, end here with -1.
                EffectAnimationManager.EffectKind effectKind = EffectAnimationManager.EffectKind.NOT_SUPPORT;
                animationResId = -1;
            }
        }
    }
    
    /**
     * Plain accessors for values copied in the constructor; none of them recompute anything.
     */
    public	int 		getTrailType		() 	{ return trailType;	}
    public	int 		getEffectId			() 	{ return effectId;	}
    public	int     	getRepeatCount		() 	{ return repeatCount;	}
    /**
     * Returns the same field as getRepeatCount, holding whatever info.order held.
     */
    public	int			getRepeatCountValue	()	{ return repeatCount;}

    /**
     * May be a drawable id, -1 or 0 (see the field). Android resource lookups throw
     * Resources.NotFoundException for ids that do not exist, so check for those two values before
     * loading.
     */
    public	int			getAnimationResId	()	{ return animationResId;	}

    /**
     * Non-zero once the constructor has run, because chooseStringResource always takes a case or
     * the default.
     */
    public int getStringResId() {
        return stringResId;
    }

    public	void reset() {
    }

    /**
     * Maps shapeType to a string id with a single switch and stores it in stringResId. It reads
     * only shapeType, which nothing here changes after construction, so calling it again stores
     * the same id. Example: shapeType 58 gives the right-arrow string; shapeType 0 or 182 gives
     * the fallback under default.
     */
    public void chooseStringResource() {
        // This starting 0 never survives: every case, including default, assigns before its break.
        int stringResourceId = 0;
        switch (shapeType) {
            // Values run from 1 to 181 with no gaps; some pairs share a string, as noted where
            // they occur.
            case 1:
                stringResourceId = R.string.dm_line;
                break;
            case 2:
                stringResourceId = R.string.dm_arrow;
                break;
            case 3:
                stringResourceId = R.string.slide_ani_frame_elbow_connector;
                break;
            case 4:
                stringResourceId = R.string.slide_ani_frame_curved_connector;
                break;
            case 5:
                stringResourceId = R.string.slide_ani_frame_freeform;
                break;
            case 6:
                stringResourceId = R.string.dm_shape_rectangle;
                break;
            case 7:
                stringResourceId = R.string.slide_ani_frame_rounded_rectangle;
                break;
            case 8:
                stringResourceId = R.string.slide_ani_frame_snip_single_coner_rectangle;
                break;
            case 9:
                stringResourceId = R.string.slide_ani_frame_snip_same_side_coner_rectangle;
                break;
            case 10:
                stringResourceId = R.string.slide_ani_frame_snip_diagonal_coner_rectangle;
                break;
            case 11:
                stringResourceId = R.string.slide_ani_frame_snip_and_round_single_coner_rectangle;
                break;
            case 12:
                stringResourceId = R.string.slide_ani_frame_round_single_coner_rectangle;
                break;
            case 13:
                stringResourceId = R.string.slide_ani_frame_round_same_side_coner_rectangle;
                break;
            case 14:
                stringResourceId = R.string.slide_ani_frame_round_diagonal_coner_rectangle;
                break;
            // 15 and 16 both resolve to the text box string.
            case 15:
            case 16:
                stringResourceId = R.string.slide_ani_frame_text_box;
                break;
            // Several cases, this one among them, point at string resources outside the
            // slide_ani_frame_ group, so any edit to that text also changes every other place that
            // reads the same resource.
            case 17:
                stringResourceId = R.string.dm_PDFOval;
                break;
            case 18:
                stringResourceId = R.string.slide_ani_frame_isosceles_triangle;
                break;
            case 19:
                stringResourceId = R.string.slide_ani_frame_right_triangle;
                break;
            case 20:
                stringResourceId = R.string.slide_ani_frame_parallelogram;
                break;
            case 21:
                stringResourceId = R.string.slide_ani_frame_trapezoid;
                break;
            case 22:
                stringResourceId = R.string.slide_ani_frame_diamond;
                break;
            case 23:
                stringResourceId = R.string.slide_ani_frame_regular_pentagon;
                break;
            // 24 and 25 both resolve to the heptagon string.
            case 24:
            case 25:
                stringResourceId = R.string.slide_ani_frame_heptagon;
                break;
            case 26:
                stringResourceId = R.string.slide_ani_frame_octagon;
                break;
            case 27:
                stringResourceId = R.string.slide_ani_frame_decagon;
                break;
            case 28:
                stringResourceId = R.string.slide_ani_frame_dodecagon;
                break;
            case 29:
                stringResourceId = R.string.slide_ani_frame_pie;
                break;
            case 30:
                stringResourceId = R.string.slide_ani_frame_chord;
                break;
            case 31:
                stringResourceId = R.string.slide_ani_frame_teardrop;
                break;
            case 32:
                stringResourceId = R.string.slide_ani_frame_frame;
                break;
            case 33:
                stringResourceId = R.string.slide_ani_frame_half_frame;
                break;
            case 34:
                stringResourceId = R.string.slide_ani_frame_l_shape;
                break;
            case 35:
                stringResourceId = R.string.slide_ani_frame_diagonal_stripe;
                break;
            // 36 and 85 both resolve to slide_ani_frame_plus.
            case 36:
                stringResourceId = R.string.slide_ani_frame_plus;
                break;
            case 37:
                stringResourceId = R.string.slide_ani_frame_plaque;
                break;
            case 38:
                stringResourceId = R.string.slide_ani_frame_can;
                break;
            case 39:
                stringResourceId = R.string.slide_ani_frame_cube;
                break;
            case 40:
                stringResourceId = R.string.slide_ani_frame_bevel;
                break;
            case 41:
                stringResourceId = R.string.slide_ani_frame_donut;
                break;
            case 42:
                stringResourceId = R.string.slide_ani_frame_no_symbol;
                break;
            case 43:
                stringResourceId = R.string.slide_ani_frame_block_arc;
                break;
            case 44:
                stringResourceId = R.string.slide_ani_frame_folded_corner;
                break;
            case 45:
                stringResourceId = R.string.slide_ani_frame_smiley_face;
                break;
            case 46:
                stringResourceId = R.string.slide_ani_frame_heart;
                break;
            case 47:
                stringResourceId = R.string.slide_ani_frame_lightning_bolt;
                break;
            case 48:
                stringResourceId = R.string.slide_ani_frame_sun;
                break;
            case 49:
                stringResourceId = R.string.slide_ani_frame_moon;
                break;
            // Another string drawn from outside the slide_ani_frame_ group.
            case 50:
                stringResourceId = R.string.po_title_clouds;
                break;
            case 51:
                stringResourceId = R.string.slide_ani_frame_arc;
                break;
            case 52:
                stringResourceId = R.string.slide_ani_frame_double_bracket;
                break;
            case 53:
                stringResourceId = R.string.slide_ani_frame_double_brace;
                break;
            case 54:
                stringResourceId = R.string.slide_ani_frame_left_bracket;
                break;
            case 55:
                stringResourceId = R.string.slide_ani_frame_right_bracket;
                break;
            case 56:
                stringResourceId = R.string.slide_ani_frame_left_brace;
                break;
            case 57:
                stringResourceId = R.string.slide_ani_frame_right_brace;
                break;
            case 58:
                stringResourceId = R.string.slide_ani_frame_right_arrow;
                break;
            case 59:
                stringResourceId = R.string.slide_ani_frame_left_arrow;
                break;
            case 60:
                stringResourceId = R.string.slide_ani_frame_up_arrow;
                break;
            case 61:
                stringResourceId = R.string.slide_ani_frame_down_arrow;
                break;
            case 62:
                stringResourceId = R.string.slide_ani_frame_left_right_arrow;
                break;
            case 63:
                stringResourceId = R.string.slide_ani_frame_up_down_arrow;
                break;
            case 64:
                stringResourceId = R.string.slide_ani_frame_quad_arrow;
                break;
            case 65:
                stringResourceId = R.string.slide_ani_frame_left_right_up_arrow;
                break;
            case 66:
                stringResourceId = R.string.slide_ani_frame_bent_arrow;
                break;
            case 67:
                stringResourceId = R.string.slide_ani_frame_u_turn_arrow;
                break;
            case 68:
                stringResourceId = R.string.slide_ani_frame_left_up_arrow;
                break;
            case 69:
                stringResourceId = R.string.slide_ani_frame_bent_up_arrow;
                break;
            case 70:
                stringResourceId = R.string.slide_ani_frame_curved_right_arrow;
                break;
            case 71:
                stringResourceId = R.string.slide_ani_frame_curved_left_arrow;
                break;
            case 72:
                stringResourceId = R.string.slide_ani_frame_curved_up_arrow;
                break;
            case 73:
                stringResourceId = R.string.slide_ani_frame_curved_down_arrow;
                break;
            case 74:
                stringResourceId = R.string.slide_ani_frame_striped_right_arrow;
                break;
            case 75:
                stringResourceId = R.string.slide_ani_frame_notched_right_arrow;
                break;
            case 76:
                stringResourceId = R.string.slide_ani_frame_pentagon;
                break;
            case 77:
                stringResourceId = R.string.slide_ani_frame_chevron_up;
                break;
            case 78:
                stringResourceId = R.string.slide_ani_frame_right_arrow_callout;
                break;
            case 79:
                stringResourceId = R.string.slide_ani_frame_down_arrow_callout;
                break;
            case 80:
                stringResourceId = R.string.slide_ani_frame_left_arrow_callout;
                break;
            case 81:
                stringResourceId = R.string.slide_ani_frame_up_arrow_callout;
                break;
            case 82:
                stringResourceId = R.string.slide_ani_frame_left_right_arrow_callout;
                break;
            case 83:
                stringResourceId = R.string.slide_ani_frame_quad_arrow_callout;
                break;
            case 84:
                stringResourceId = R.string.slide_ani_frame_circular_arrow_callout;
                break;
            case 85:
                stringResourceId = R.string.slide_ani_frame_plus;
                break;
            case 86:
                stringResourceId = R.string.slide_ani_frame_equation_minus;
                break;
            case 87:
                stringResourceId = R.string.slide_ani_frame_equation_multiply;
                break;
            case 88:
                stringResourceId = R.string.slide_ani_frame_equation_division;
                break;
            // Cases 89 and 94 use ribbon_ strings rather than frame strings.
            case 89:
                stringResourceId = R.string.ribbon_cell_conditional_formatting_highlight_rules_equal_to;
                break;
            case 90:
                stringResourceId = R.string.slide_ani_frame_equation_not_equal;
                break;
            case 91:
                stringResourceId = R.string.slide_ani_frame_process;
                break;
            case 92:
                stringResourceId = R.string.slide_ani_frame_alternate_process;
                break;
            case 93:
                stringResourceId = R.string.slide_ani_frame_decision;
                break;
            case 94:
                stringResourceId = R.string.ribbon_category_tab_data;
                break;
            case 95:
                stringResourceId = R.string.slide_ani_frame_predefined_process;
                break;
            case 96:
                stringResourceId = R.string.slide_ani_frame_internal_storage;
                break;
            // 97 and 163 both resolve to slide_ani_frame_document.
            case 97:
                stringResourceId = R.string.slide_ani_frame_document;
                break;
            case 98:
                stringResourceId = R.string.slide_ani_frame_multi_document;
                break;
            case 99:
                stringResourceId = R.string.slide_ani_frame_terminator;
                break;
            case 100:
                stringResourceId = R.string.slide_ani_frame_preparation;
                break;
            case 101:
                stringResourceId = R.string.slide_ani_frame_manual_input;
                break;
            case 102:
                stringResourceId = R.string.slide_ani_frame_manual_operation;
                break;
            case 103:
                stringResourceId = R.string.slide_ani_frame_connector;
                break;
            case 104:
                stringResourceId = R.string.slide_ani_frame_off_page_connector;
                break;
            case 105:
                stringResourceId = R.string.slide_ani_frame_card;
                break;
            case 106:
                stringResourceId = R.string.slide_ani_frame_punched_tape;
                break;
            case 107:
                stringResourceId = R.string.slide_ani_frame_summing_junction;
                break;
            case 108:
                stringResourceId = R.string.slide_ani_frame_or;
                break;
            case 109:
                stringResourceId = R.string.slide_ani_frame_collate;
                break;
            // 110 to 112 take their strings from the dm_ and cm_ groups.
            case 110:
                stringResourceId = R.string.dm_sort;
                break;
            case 111:
                stringResourceId = R.string.cm_btn_extract;
                break;
            case 112:
                stringResourceId = R.string.dm_merge;
                break;
            case 113:
                stringResourceId = R.string.slide_ani_frame_stored_data;
                break;
            case 114:
                stringResourceId = R.string.slide_ani_frame_delay;
                break;
            case 115:
                stringResourceId = R.string.slide_ani_frame_sequential_access_storagey;
                break;
            case 116:
                stringResourceId = R.string.slide_ani_frame_magnetic_disk;
                break;
            case 117:
                stringResourceId = R.string.slide_ani_frame_direct_access_storage;
                break;
            case 118:
                stringResourceId = R.string.slide_ani_frame_display;
                break;
            case 119:
                stringResourceId = R.string.slide_ani_frame_explosion_1;
                break;
            case 120:
                stringResourceId = R.string.slide_ani_frame_explosion_2;
                break;
            case 121:
                stringResourceId = R.string.slide_ani_frame_4_point_star;
                break;
            case 122:
                stringResourceId = R.string.slide_ani_frame_5_point_star;
                break;
            case 123:
                stringResourceId = R.string.slide_ani_frame_6_point_star;
                break;
            case 124:
                stringResourceId = R.string.slide_ani_frame_7_point_star;
                break;
            case 125:
                stringResourceId = R.string.slide_ani_frame_8_point_star;
                break;
            case 126:
                stringResourceId = R.string.slide_ani_frame_10_point_star;
                break;
            case 127:
                stringResourceId = R.string.slide_ani_frame_12_point_star;
                break;
            case 128:
                stringResourceId = R.string.slide_ani_frame_16_point_star;
                break;
            case 129:
                stringResourceId = R.string.slide_ani_frame_24_point_star;
                break;
            case 130:
                stringResourceId = R.string.slide_ani_frame_32_point_star;
                break;
            case 131:
                stringResourceId = R.string.slide_ani_frame_up_ribbon;
                break;
            case 132:
                stringResourceId = R.string.slide_ani_frame_down_ribbon;
                break;
            case 133:
                stringResourceId = R.string.slide_ani_frame_curved_up_ribbon;
                break;
            case 134:
                stringResourceId = R.string.slide_ani_frame_curved_down_ribbon;
                break;
            case 135:
                stringResourceId = R.string.slide_ani_frame_vertical_scroll;
                break;
            case 136:
                stringResourceId = R.string.slide_ani_frame_horizontal_scroll;
                break;
            case 137:
                stringResourceId = R.string.slide_ani_frame_waves;
                break;
            case 138:
                stringResourceId = R.string.slide_ani_frame_double_waves;
                break;
            case 139:
                stringResourceId = R.string.slide_ani_frame_rectangular_callout;
                break;
            case 140:
                stringResourceId = R.string.slide_ani_frame_rounded_rectangular_callout;
                break;
            case 141:
                stringResourceId = R.string.slide_ani_frame_oval_callout;
                break;
            case 142:
                stringResourceId = R.string.slide_ani_frame_cloud_callout;
                break;
            case 143:
                stringResourceId = R.string.slide_ani_frame_line_callout_1;
                break;
            case 144:
                stringResourceId = R.string.slide_ani_frame_line_callout_2;
                break;
            case 145:
                stringResourceId = R.string.slide_ani_frame_line_callout_3;
                break;
            case 146:
                stringResourceId = R.string.slide_ani_frame_line_callout_1_accent_bar;
                break;
            case 147:
                stringResourceId = R.string.slide_ani_frame_line_callout_2_accent_bar;
                break;
            case 148:
                stringResourceId = R.string.slide_ani_frame_line_callout_3_accent_bar;
                break;
            case 149:
                stringResourceId = R.string.slide_ani_frame_line_callout_1_no_border;
                break;
            case 150:
                stringResourceId = R.string.slide_ani_frame_line_callout_2_no_border;
                break;
            case 151:
                stringResourceId = R.string.slide_ani_frame_line_callout_3_no_border;
                break;
            case 152:
                stringResourceId = R.string.slide_ani_frame_line_callout_1_border_and_accent_bar;
                break;
            case 153:
                stringResourceId = R.string.slide_ani_frame_line_callout_2_border_and_accent_bar;
                break;
            case 154:
                stringResourceId = R.string.slide_ani_frame_line_callout_3_border_and_accent_bar;
                break;
            case 155:
                stringResourceId = R.string.slide_ani_frame_back_or_previous;
                break;
            case 156:
                stringResourceId = R.string.slide_ani_frame_forward_or_next;
                break;
            case 157:
                stringResourceId = R.string.slide_ani_frame_beginning;
                break;
            case 158:
                stringResourceId = R.string.slide_ani_frame_end;
                break;
            // 159 and 160 use strings from other groups, as does most of the range from 165 to
            // 176.
            case 159:
                stringResourceId = R.string.fm_root_folder_name;
                break;
            case 160:
                stringResourceId = R.string.ribbon_information;
                break;
            case 161:
                stringResourceId = R.string.slide_ani_frame_return;
                break;
            case 162:
                stringResourceId = R.string.slide_ani_frame_movie;
                break;
            case 163:
                stringResourceId = R.string.slide_ani_frame_document;
                break;
            case 164:
                stringResourceId = R.string.slide_ani_frame_sound;
                break;
            // In this stretch, 165 to 168, 170, 171, 173, 175 and 176 use po_ or ribbon_ strings,
            // while 169, 172 and 174 use frame strings.
            case 165:
                stringResourceId = R.string.po_menu_item_help;
                break;
            case 166:
                stringResourceId = R.string.ribbon_custom;
                break;
            case 167:
                stringResourceId = R.string.ribbon_category_tab_contextual_table;
                break;
            case 168:
                stringResourceId = R.string.ribbon_category_tab_contextual_image;
                break;
            case 169:
                stringResourceId = R.string.slide_ani_frame_diagram;
                break;
            case 170:
                stringResourceId = R.string.ribbon_category_tab_contextual_chart;
                break;
            case 171:
                stringResourceId = R.string.ribbon_category_tab_contextual_video;
                break;
            case 172:
                stringResourceId = R.string.slide_ani_frame_audio;
                break;
            case 173:
                stringResourceId = R.string.ribbon_category_tab_contextual_group;
                break;
            case 174:
                stringResourceId = R.string.slide_ani_frame_object;
                break;
            case 175:
                stringResourceId = R.string.ribbon_text_style_heading;
                break;
            case 176:
                stringResourceId = R.string.ribbon_text_style_subtitle;
                break;
            case 177:
                stringResourceId = R.string.slide_ani_frame_placeholder_object;
                break;
            case 178:
                stringResourceId = R.string.slide_ani_frame_placeholder_text;
                break;
            // 177 to 181 are the placeholder frames; 181 is the highest value with its own string.
            case 179:
                stringResourceId = R.string.slide_ani_frame_placeholder_picture;
                break;
            case 180:
                stringResourceId = R.string.slide_ani_frame_placeholder_vertical_title;
                break;
            case 181:
                stringResourceId = R.string.slide_ani_frame_placeholder_vertical_text;
                break;
            // Everything else, including 0, negative values and anything above 181, falls back to
            // the contextual shape string, so an unknown frame type still gets a label.
            default:
                stringResourceId = R.string.ribbon_category_tab_contextual_shape;
                break;
        }
        // Written once after the switch, so stringResId is only ever replaced by a fully chosen
        // id.
        this.stringResId = stringResourceId;
    }
}
