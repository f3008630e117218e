package app.animation.internal;

import android.os.Bundle;

import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;

import java.util.ArrayList;

/**
 * Only the private constructor creates an instance, and getInstance calls it lazily after a plain
 * null check with no locking. Every field below therefore lives once per manager until release
 * drops it.
 */
public class EffectAnimationManager {
    /**
     * Both the constructor and getInstance assign this field. After release sets it to null, the
     * next getInstance builds a fresh manager with empty frame lists, a default effect and
     * currentIndex -1.
     */
    private static EffectAnimationManager instance;

    /**
     * Taken once, when the manager is constructed. Every engine query goes through it:
     * IGetAnimationExtInfo, IGetAnimationSeqCount, IGetAnimationList and
     * IGetAnimationSeqTotalCount.
     */
    protected EvInterface evInterface = EvInterface.getInterface();

    public enum DirectionOption { NONE, FROM_BOTTOM, FROM_LEFT, FROM_RIGHT, FROM_TOP, FROM_BOTTOMLEFT, FROM_BOTTOMRIGHT, FROM_TOPLEFT, FROM_TOPRIGHT, TO_BOTTOM, LEFT, RIGHT, TO_TOP, TO_BOTTOMLEFT, TO_DOWNRIGHT, TO_TOPLEFT, TO_TOPRIGHT, FLOAT_UP, FLOAT_DOWN, HORIZONTAL, VERTICAL, IN, OUT, HORIZONTAL_IN, HORIZONTAL_OUT, VERTICAL_IN, VERTICAL_OUT }
    public enum ShapeType { NONE, CIRCLE, BOX, DIAMOND, PLUS }
    public enum WheelSpokes { NONE, SPOKES_1, SPOKES_2, SPOKES_3, SPOKES_4, SPOKES_8 }
    public enum CenterMode { NONE, OBJECT_CENTER, SLIDE_CENTER }
    public enum PresetCategory { NONE, EMPHASIS, ENTERANCE, EXIT, MEDIACALL, PATH, CUSTOM_PATH, VERB }
    public enum PresetClass { NONE, EMPHASIS, ENTERANCE, EXIT, MEDIACALL, PATH, VERB }
    /**
     * The shape constants CIRCLE, BOX, DIAMOND and PLUS are separate types with their own preset
     * ids in mapEffectType and toEffectSubCode. toEffectCode, toPresetId and setEffectCategory
     * treat the four of them as one group.
     */
    public enum EffectType { NONE, APPEAR, FADE, FLY_IN, FLOAT_IN, BREAKS, WIPE, WHEEL, RANDOM_BARS, GROW_TURN, ZOOM, ROTATE, BOUNCE, PULSE, COLOR_PULSE, TEETER,
                             GROW_SHRINK, DESATURATE, DARKEN, LIGHTEN, TRANSPARENCY, OBJECT_COLOR, COMPLEMENTARY_COLOR, LINE_COLOR, FILL_COLOR, BRUSH_COLOR, FONT_COLOR, UNDERLINE,
                             BOLD_FLASH, BOLD_REVEAL, WAVES, BLINK, DISAPPEAR, FLY_OUT, FLOAT_OUT, SHRINK_TURN,
                             LINEDOWN, OVALDOWN, ROTATEDOWN, REPEATHORIZONTALFIGU, BUZZSAW, NOT_SUPPORT,
                             CIRCLE, BOX, DIAMOND, PLUS }
    /**
     * One field carries whichever option the effect type uses: a side or corner, float up or down,
     * a split, bars, in or out, a spoke count, or a zoom centre. toDirection fills it from the
     * engine sub type, and toDirectionCode turns it back into a code.
     */
    public enum EffectDirection { NONE, FROM_BOTTOM, FROM_LEFT, FROM_RIGHT, FROM_TOP, FROM_BOTTOMLEFT, FROM_BOTTOMRIGHT, FROM_TOPLEFT, FROM_TOPRIGHT, TO_BOTTOM, LEFT, RIGHT, TO_TOP, TO_BOTTOMLEFT, TO_DOWNRIGHT, TO_TOPLEFT, TO_TOPRIGHT, FLOAT_UP, FLOAT_DOWN, HORIZONTAL, VERTICAL, IN, OUT, HORIZONTAL_IN, HORIZONTAL_OUT, VERTICAL_IN, VERTICAL_OUT, SPOKES_1, SPOKES_2, SPOKES_3, SPOKES_4, SPOKES_8, OBJECT_CENTER, SLIDE_CENTER }
    public enum EffectKind { NONE, APPEAR, FADE, FLY_IN, FLOAT_IN, BREAKS, WIPE, SHAPES, WHEEL, RANDOM_BARS, GROW_TURN, ZOOM, ROTATE, BOUNCE, PULSE, COLOR_PULSE, TEETER,
                             GROW_SHRINK, DESATURATE, DARKEN, LIGHTEN, TRANSPARENCY, OBJECT_COLOR, COMPLEMENTARY_COLOR, LINE_COLOR, FILL_COLOR, BRUSH_COLOR, FONT_COLOR, UNDERLINE,
                             BOLD_FLASH, BOLD_REVEAL, WAVES, BLINK, DISAPPEAR, FLY_OUT, FLOAT_OUT, SHRINK_TURN,
                             LINEDOWN, OVALDOWN, ROTATEDOWN, REPEATHORIZONTALFIGU, BUZZSAW, NOT_SUPPORT }
    /**
     * toRotationCode gives each constant a signed degree value: clockwise is positive and
     * counterclockwise is negative, so COUNTERCLOCKWISE_180 is -180.
     */
    public enum RotationAngle { NONE, CLOCKWISE_90, CLOCKWISE_180, CLOCKWISE_360, CLOCKWISE_720, COUNTERCLOCKWISE_90, COUNTERCLOCKWISE_180, COUNTERCLOCKWISE_360, COUNTERCLOCKWISE_720 }
    /**
     * toScale and toScaleCode give these the values 25, 50, 100, 150 and 400 in declaration order
     * after NONE, and NONE is 0.
     */
    public enum ScaleSize { NONE, SNIPPETY, SMALL, NORMAL, LARGE, HUGE }
    /**
     * toTransparency and toTransparencyCode use 0, 25, 50, 75 and 100 for the constants in
     * declaration order.
     */
    public enum TransparencyLevel { NONE, QUARTER, HALF, THREE_QUARTER, FULL }
    /**
     * The constants map to the engine timing codes 0, 1 and 2 in declaration order.
     */
    public enum TimingTrigger { CLICKEFFECT, WITHEFFECT, AFTETEFFECT }

    /**
     * buildOptionBundle stores these names in a Bundle and applyOption reads them back. A choice
     * is a pair (first, second). The second value only qualifies the swivel, grow and shape
     * firsts, and every other first ignores it.
     */
    public enum OptionIcon {
        p7_rb_ico_anioptionfly01bottom, p7_rb_ico_anioptionfly02leftbottom, p7_rb_ico_anioptionfly03left, p7_rb_ico_anioptionfly04lefttop,
        p7_rb_ico_anioptionfly05top, p7_rb_ico_anioptionfly06righttop, p7_rb_ico_anioptionfly07right, p7_rb_ico_anioptionfly08rightbottom,
        p7_rb_ico_anioptionsplit01horiin, p7_rb_ico_anioptionsplit02horiout, p7_rb_ico_anioptionsplit03vertin, p7_rb_ico_anioptionsplit04vertout,
        p7_rb_ico_anioptionswivel01clock, p7_rb_ico_anioptionswivel02counterclock, p7_rb_ico_anioptionswivel0390, p7_rb_ico_anioptionswivel04180,
        p7_rb_ico_anioptionswivel05360, p7_rb_ico_anioptionswivel06twice, p7_rb_ico_anioptiongrow01hori, p7_rb_ico_anioptiongrow02vert,
        p7_rb_ico_anioptiongrow03both, p7_rb_ico_anioptiongrow04verysmall, p7_rb_ico_anioptiongrow05small, p7_rb_ico_anioptiongrow06big,
        p7_rb_ico_anioptiongrow07verybig, p7_rb_ico_anioptionshape01in, p7_rb_ico_anioptionshape02out, p7_rb_ico_anioptionshape03circle,
        p7_rb_ico_anioptionshape04box, p7_rb_ico_anioptionshape05diamond, p7_rb_ico_anioptionshape06plus, p7_rb_ico_anioptionwheel01,
        p7_rb_ico_anioptionwheel02, p7_rb_ico_anioptionwheel03, p7_rb_ico_anioptionwheel04, p7_rb_ico_anioptionwheel05,
        p7_rb_ico_anioptionbar02vert, p7_rb_ico_anioptionbar01hori, p7_rb_ico_anioptionzoom01select, p7_rb_ico_anioptionzoom02slidecenter,
        p7_rb_ico_anioptiontrans0125, p7_rb_ico_anioptiontrans0250, p7_rb_ico_anioptiontrans0375, p7_rb_ico_anioptiontrans04100
    }

    /**
     * Holds the frame id of each entry of frameGroups in the same order, so position i in both
     * lists names the same frame. addAnimationInfo appends to both together, and findFrameIndex
     * relies on their sizes matching.
     */
    private ArrayList<Integer> frameIds;
    /**
     * One AnimationFrame for each distinct frame id, built by reloadAnimations. The manager's
     * currentIndex is a position in this list.
     */
    private ArrayList<AnimationFrame> frameGroups;
    private ArrayList<EV.ANIMATION_INFO> animationInfos;
    /**
     * The one shared EffectInfo. loadAnimation and applyPreset reset and refill it, and
     * applyOption edits it in place. getCurrentEffect and applyPreset hand out this same object,
     * so a caller sees later changes.
     */
    EffectInfo currentEffect;
    /**
     * Stays -1 until applyAnimationObject records a frame position. getCurrentFrame indexes
     * frameGroups with it.
     */
    private int currentIndex;
    /**
     * A plain value behind setTransparency/getTransparency. It has no link to
     * currentEffect.transparencyLevel.
     */
    private int transparency;
    /**
     * The object id last passed to loadAnimation. It is recorded even when the id is 0 or negative
     * and nothing is loaded.
     */
    private int animationId;
    /**
     * 0 means the current type has no option group. Values 1 to 12 come from setEffectCategory and
     * steer buildOptionBundle and isAnimated.
     */
    private int effectCategory;
    /**
     * Set from outside through setLastOperation. applyAnimationObject compares it with four fixed
     * codes to choose between an incremental order update and a full reload. Only the constructor
     * and clear reset it to 0.
     */
    private int lastOperation;

    private EffectAnimationManager() {
        instance = this;
        frameIds = new ArrayList();
        frameGroups = new ArrayList();
        animationInfos = new ArrayList();
        currentEffect = new EffectInfo();
        currentIndex = -1;
        transparency = 0;
        animationId = 0;
        effectCategory = 0;
        lastOperation = 0;
    }

    public static EffectAnimationManager getInstance() {
        if (instance == null) {
            instance = new EffectAnimationManager();
        }
        return instance;
    }

    public static void release() {
        instance = null;
    }

    /**
     * Engine class codes 1 to 6 map to a class. Any other value, including 0, gives NONE.
     * toPresetCode sends NONE back to 0, so the codes 0 to 6 survive a round trip.
     */
    private PresetClass toPresetClass(int nPresetClass) {
        PresetClass ret = PresetClass.NONE;

        switch (nPresetClass) {
            case 1:
                ret = PresetClass.EMPHASIS;
                break;
            case 2:
                ret = PresetClass.ENTERANCE;
                break;
            case 3:
                ret = PresetClass.EXIT;
                break;
            case 4:
                ret = PresetClass.MEDIACALL;
                break;
            case 5:
                ret = PresetClass.PATH;
                break;
            case 6:
                ret = PresetClass.VERB;
                break;
        }

        return ret;
    }

    /**
     * NONE has no case, so it keeps the initial 0. That is the same code toPresetClass reads as
     * NONE.
     */
    public int toPresetCode(PresetClass presetClass) {
        int nPresetClass = 0;
        switch (presetClass) {
            case ENTERANCE:
                nPresetClass = 2;
                break;
            case EMPHASIS:
                nPresetClass = 1;
                break;
            case EXIT:
                nPresetClass = 3;
                break;
            case PATH:
                nPresetClass = 5;
                break;
            case MEDIACALL:
                nPresetClass = 4;
                break;
            case VERB:
                nPresetClass = 6;
                break;
        }

        return nPresetClass;
    }

    /**
     * An out-of-range code such as 5 falls back to CLICKEFFECT, the same as 0. toTimingCode would
     * then write it back as 0.
     */
    private TimingTrigger toTimingType(int nTimingType) {
        TimingTrigger ret = TimingTrigger.CLICKEFFECT;
        switch (nTimingType) {
            case 0:
                ret = TimingTrigger.CLICKEFFECT;
                break;
            case 1:
                ret = TimingTrigger.WITHEFFECT;
                break;
            case 2:
                ret = TimingTrigger.AFTETEFFECT;
                break;
        }

        return ret;
    }

    public int toTimingCode(TimingTrigger timing) {
        int nTimingType = 0;
        switch (timing) {
            case CLICKEFFECT:
                nTimingType = 0;
                break;
            case WITHEFFECT:
                nTimingType = 1;
                break;
            case AFTETEFFECT:
                nTimingType = 2;
                break;
        }

        return nTimingType;
    }

    /**
     * Only the exact values listed are recognised. A code such as 200 becomes NONE, and
     * toScaleCode turns NONE into 0, so that value is not preserved when written back.
     */
    private ScaleSize toScale(int nScale){
        ScaleSize ret = ScaleSize.NONE;
        switch (nScale) {
            case 0:
                ret = ScaleSize.NONE;
                break;
            case 25:
                ret = ScaleSize.SNIPPETY;
                break;
            case 50:
                ret = ScaleSize.SMALL;
                break;
            case 100:
                ret = ScaleSize.NORMAL;
                break;
            case 150:
                ret = ScaleSize.LARGE;
                break;
            case 400:
                ret = ScaleSize.HUGE;
                break;
        }

        return ret;
    }

    /**
     * NONE has no case and stays 0, matching the 0 that toScale reads as NONE.
     */
    public int toScaleCode(ScaleSize scale) {
        int ret = 0;
        switch (scale) {
            case SNIPPETY:
                ret = 25;
                break;
            case SMALL:
                ret = 50;
                break;
            case NORMAL:
                ret = 100;
                break;
            case LARGE:
                ret = 150;
                break;
            case HUGE:
                ret = 400;
                break;
        }

        return ret;
    }

    /**
     * The sign carries the turning direction: -180 becomes COUNTERCLOCKWISE_180 and is written
     * back as -180 by toRotationCode. Any unlisted angle, for example 45, becomes NONE and is
     * written back as 0.
     */
    private RotationAngle toRotation(int nAngle) {
        RotationAngle ret = RotationAngle.NONE;
        switch (nAngle) {
            case -720:
                ret = RotationAngle.COUNTERCLOCKWISE_720;
                break;
            case -360:
                ret = RotationAngle.COUNTERCLOCKWISE_360;
                break;
            case -180:
                ret = RotationAngle.COUNTERCLOCKWISE_180;
                break;
            case -90:
                ret = RotationAngle.COUNTERCLOCKWISE_90;
                break;
            case 90:
                ret = RotationAngle.CLOCKWISE_90;
                break;
            case 180:
                ret = RotationAngle.CLOCKWISE_180;
                break;
            case 360:
                ret = RotationAngle.CLOCKWISE_360;
                break;
            case 720:
                ret = RotationAngle.CLOCKWISE_720;
                break;
        }

        return ret;
    }

    public int toRotationCode(RotationAngle angle) {
        int ret = 0;
        switch (angle) {
            case CLOCKWISE_90:
                ret = 90;
                break;
            case CLOCKWISE_180:
                ret = 180;
                break;
            case CLOCKWISE_360:
                ret = 360;
                break;
            case CLOCKWISE_720:
                ret = 720;
                break;
            case COUNTERCLOCKWISE_90:
                ret = -90;
                break;
            case COUNTERCLOCKWISE_180:
                ret = -180;
                break;
            case COUNTERCLOCKWISE_360:
                ret = -360;
                break;
            case COUNTERCLOCKWISE_720:
                ret = -720;
                break;
        }

        return ret;
    }

    /**
     * Only the quarter steps 0, 25, 50, 75 and 100 are recognised. A value such as 30 becomes NONE
     * and is written back by toTransparencyCode as 0.
     */
    private TransparencyLevel toTransparency(int nTransparency) {
        TransparencyLevel level = TransparencyLevel.NONE;

        switch (nTransparency) {
            case 0:
                level = TransparencyLevel.NONE;
                break;
            case 25:
                level = TransparencyLevel.QUARTER;
                break;
            case 50:
                level = TransparencyLevel.HALF;
                break;
            case 75:
                level = TransparencyLevel.THREE_QUARTER;
                break;
            case 100:
                level = TransparencyLevel.FULL;
                break;
        }

        return level;
    }

    public int toTransparencyCode(TransparencyLevel level) {
        int nTransparencyCode = 0;

        switch (level) {
            case QUARTER:
                nTransparencyCode = 25;
                break;
            case HALF:
                nTransparencyCode = 50;
                break;
            case THREE_QUARTER:
                nTransparencyCode = 75;
                break;
            case FULL:
                nTransparencyCode = 100;
                break;
        }

        return nTransparencyCode;
    }
    /**
     * The engine preset id only has meaning together with its class: id 1 is APPEAR for entrance,
     * FILL_COLOR for emphasis and DISAPPEAR for exit. Ids not listed, and every class apart from
     * these three (MEDIACALL, PATH, VERB, NONE), give NONE. toEffectSubCode is the reverse lookup,
     * and it writes back a single id for each type.
     */
    private EffectType mapEffectType(PresetClass presetClass, int nPresetID) {
        EffectType result = EffectType.NONE;

        switch (presetClass) {
            case ENTERANCE: {
                switch (nPresetID) {
                    case 1: // entrance-Appear
                        result = EffectType.APPEAR;
                        break;

                    case 2: // entrance-Fly-In
                        result = EffectType.FLY_IN;
                        break;

                    case 4: // entrance-boxEntry
                        result = EffectType.BOX;
                        break;

                    case 6: // entrance-CircleEntry
                        result = EffectType.CIRCLE;
                        break;

                    case 8: // entrance-DiamondEntry
                        result = EffectType.DIAMOND;
                        break;

                    case 10: // entrance-FadeEntry
                        result = EffectType.FADE;
                        break;

                    case 13: // entrance-PlusEntry
                        result = EffectType.PLUS;
                        break;

                    case 14: // entrance-随机线条
                        result = EffectType.RANDOM_BARS;
                        break;

                    case 16:
                        result = EffectType.BREAKS;
                        break;

                    case 19: // entrance-Grow&Turn
                        result = EffectType.GROW_TURN;
                        break;

                    case 21: // entrance-WheelEntry
                        result = EffectType.WHEEL;
                        break;

                    case 22: // entrance-WipeEntry
                        result = EffectType.WIPE;
                        break;

                    // Entrance ids 26 and 56 both read as BOUNCE, and toEffectSubCode writes
                    // BOUNCE back as 26.
                    case 26: // entrance-Bounce
                        result = EffectType.BOUNCE;
                        break;

                    // Both float ids give FLOAT_IN. toDirection tells them apart by the preset id
                    // (42 up, 47 down), and toEffectSubCode rebuilds the id from that direction.
                    case 42: // entrance-Floatin
                    case 47: // entrance-FloatDown
                        result = EffectType.FLOAT_IN;
                        break;

                    case 43:  // entrance-Rotate
                        result = EffectType.ROTATE;
                        break;

                    // Ids 53 and 54 both read as ZOOM, but toEffectSubCode always writes ZOOM as
                    // 53.
                    case 53:
                    case 54:
                        result = EffectType.ZOOM;
                        break;

                    case 56:
                        result = EffectType.BOUNCE;
                        break;

                    default:
                        break;
                }
                break;
            }

            // Emphasis ids are numbered on their own. For example, 8 is ROTATE here while the
            // entrance rotate id is 43 and the exit rotate id is 45.
            case EMPHASIS: {
                switch (nPresetID) {
                    case 1: // COLOR-FILL
                        result = EffectType.FILL_COLOR;
                        break;

                    case 6:
                        result = EffectType.GROW_SHRINK;
                        break;

                    case 7: // COLOR-LINE
                        result = EffectType.LINE_COLOR;
                        break;

                    case 8:
                        result = EffectType.ROTATE;
                        break;

                    case 9: // COLOR-TRANSPARENCY
                        result = EffectType.TRANSPARENCY;
                        break;

                    case 19: // COLOR-Object Color
                        result = EffectType.OBJECT_COLOR;
                        break;

                    case 21: // COLOR-Complementary Color
                        result = EffectType.COMPLEMENTARY_COLOR;
                        break;

                    case 24: // COLOR-DARKEN
                        result = EffectType.DARKEN;
                        break;

                    case 25: // COLOR-DESATURATE
                        result = EffectType.DESATURATE;
                        break;

                    case 26:
                        result = EffectType.PULSE;
                        break;

                    case 27: // COLOR-Color Pulse
                        result = EffectType.COLOR_PULSE;
                        break;

                    case 30: // COLOR-LIGHTEN
                        result = EffectType.LIGHTEN;
                        break;

                    case 32:
                        result = EffectType.TEETER;
                        break;

                    default:
                        break;
                }
                break;
            }

            case EXIT: {
                switch (nPresetID) {
                    case 1: // exit-Disappear
                        result = EffectType.DISAPPEAR;
                        break;

                    case 2: // exit-Fly-Out
                        result = EffectType.FLY_OUT;
                        break;

                    case 4: // exit-boxEntry
                        result = EffectType.BOX;
                        break;

                    case 6: // exit-CircleEntry
                        result = EffectType.CIRCLE;
                        break;

                    case 8: // exit-DiamondEntry
                        result = EffectType.DIAMOND;
                        break;

                    case 10: // exit-FadeEntry-Out
                        result = EffectType.FADE;
                        break;

                    case 13: // exit-PlusEntry
                        result = EffectType.PLUS;
                        break;

                    case 14: // exit-随机线条
                        result = EffectType.RANDOM_BARS;
                        break;

                    case 16:
                        result = EffectType.BREAKS;
                        break;

                    case 21: // exit-WheelEntry
                        result = EffectType.WHEEL;
                        break;

                    case 22: // exit-WipeEntry
                        result = EffectType.WIPE;
                        break;

                    case 31: // exit-Shrink&Turn
                        result = EffectType.SHRINK_TURN;
                        break;

                    // For exit, ids 42 and 47 both mean FLOAT_OUT. toDirection reads them with the
                    // directions swapped compared with entrance: 47 is up and 42 is down.
                    case 42:
                    case 47: // exit-Float
                        result = EffectType.FLOAT_OUT;
                        break;

                    case 45: // exit-Rotate
                        result = EffectType.ROTATE;
                        break;

                    case 53: // exit-Zoom
                        result = EffectType.ZOOM;
                        break;

                    // As for entrance, both ids read as BOUNCE and toEffectSubCode writes 26.
                    case 26:
                    case 56:
                        result = EffectType.BOUNCE;
                        break;

                    default:
                        break;
                }
                break;
            }
        }

        return result;
    }

    /**
     * How the engine sub type is read depends on the effect type. For some types the direction is
     * taken from the preset id instead, which is why both values are passed in. Types with no case
     * here, such as APPEAR, FADE or any emphasis type, always get NONE.
     */
    public EffectDirection toDirection(int nPresetID, EffectType effectType, int nSubType) {
        EffectDirection direction = EffectDirection.NONE;

        switch (effectType) {
            case FLY_IN:
            case FLY_OUT:
            case WIPE:
                // The side codes are 1 top, 2 right, 4 bottom and 8 left, and each corner code is
                // the sum of its two sides. For example, 3 = 1 + 2 is top-right, 6 = 2 + 4, 9 = 1
                // + 8 and 12 = 4 + 8. Codes outside these eight give NONE.
                switch (nSubType) {
                    // Only codes 1 and 4 depend on the type. For FLY_OUT they are read the other
                    // way round, so code 1 becomes FROM_BOTTOM. buildOptionBundle shows that as
                    // the bottom icon, applyOption turns that icon into TO_TOP, and
                    // toDirectionCode writes TO_TOP as 1 again.
                    case 1:
                        direction = effectType == EffectType.FLY_OUT
                            ? EffectDirection.FROM_BOTTOM : EffectDirection.FROM_TOP;
                        break;

                    case 2:
                        direction = EffectDirection.FROM_RIGHT;
                        break;

                    case 3:
                        direction = EffectDirection.FROM_TOPRIGHT;
                        break;

                    case 4:
                        direction = effectType == EffectType.FLY_OUT
                                ? EffectDirection.FROM_TOP : EffectDirection.FROM_BOTTOM;
                        break;

                    case 6:
                        direction = EffectDirection.FROM_BOTTOMRIGHT;
                        break;

                    case 8:
                        direction = EffectDirection.FROM_LEFT;
                        break;

                    case 9:
                        direction = EffectDirection.FROM_TOPLEFT;
                        break;

                    case 12:
                        direction = EffectDirection.FROM_BOTTOMLEFT;
                        break;
                }
                break;

            // The float direction is carried in the preset id rather than the sub type, so the sub
            // type is ignored for both float types.
            case FLOAT_IN:
                switch (nPresetID) {
                    case 42:
                        direction = EffectDirection.FLOAT_UP;
                        break;

                    case 47:
                        direction = EffectDirection.FLOAT_DOWN;
                        break;
                }
                break;

            case FLOAT_OUT:
                switch (nPresetID) {
                    case 47:
                        direction = EffectDirection.FLOAT_UP;
                        break;

                    case 42:
                        direction = EffectDirection.FLOAT_DOWN;
                        break;
                }
                break;

            // These decimal codes are the same numbers that toDirectionCode writes in hex: 21 =
            // 0x15 VERTICAL_IN, 26 = 0x1a HORIZONTAL_IN, 37 = 0x25 VERTICAL_OUT and 42 = 0x2a
            // HORIZONTAL_OUT. Reading and writing therefore round-trip.
            case BREAKS:
                switch (nSubType) {
                    case 21:
                        direction = EffectDirection.VERTICAL_IN;
                        break;
                    case 26:
                        direction = EffectDirection.HORIZONTAL_IN;
                        break;
                    case 37:
                        direction = EffectDirection.VERTICAL_OUT;
                        break;
                    case 42:
                        direction = EffectDirection.HORIZONTAL_OUT;
                        break;
                }
                break;

            // Codes 1 to 4 give that many spokes, but code 5 means eight spokes. toDirectionCode
            // keeps the same pairing.
            case WHEEL:
                switch (nSubType) {
                    case 1:
                        direction = EffectDirection.SPOKES_1;
                        break;
                    case 2:
                        direction = EffectDirection.SPOKES_2;
                        break;
                    case 3:
                        direction = EffectDirection.SPOKES_3;
                        break;
                    case 4:
                        direction = EffectDirection.SPOKES_4;
                        break;
                    case 5:
                        direction = EffectDirection.SPOKES_8;
                        break;
                }
                break;

            case RANDOM_BARS:
                switch (nSubType) {
                    case 5:
                        direction = EffectDirection.VERTICAL;
                        break;
                    case 10:
                        direction = EffectDirection.HORIZONTAL;
                        break;
                }
                break;

            // Each zoom centre has an entrance form (0x10, 0x210) and an exit form (0x20, 0x220),
            // and both read as the same direction. toDirectionCode picks the form again from the
            // preset class.
            case ZOOM:
                switch (nSubType) {
                    case 0x10:
                    case 0x20:
                        direction = EffectDirection.OBJECT_CENTER;
                        break;

                    case 0x210:
                    case 0x220:
                        direction = EffectDirection.SLIDE_CENTER;
                        break;
                }
                break;

            // Shape types read 0x10 as IN and 0x20 as OUT. Any other sub type leaves NONE, which
            // buildOptionBundle reports with no icon.
            case CIRCLE:
                switch (nSubType) {
                    case 0x10:
                        direction = EffectDirection.IN;
                        break;
                    case 0x20:
                        direction = EffectDirection.OUT;
                        break;
                    default:
                        break;
                }
                break;

            case BOX:
            case DIAMOND:
            case PLUS:
                switch (nSubType) {
                    case 0x10:
                        direction = EffectDirection.IN;
                        break;
                    case 0x20:
                        direction = EffectDirection.OUT;
                        break;
                    default:
                        break;
                }
                break;
        }

        return direction;
    }

    /**
     * The preset class is used only by the two zoom centres. For any class other than entrance or
     * exit, both centres give 0. LEFT, RIGHT, the TO_ diagonals and the two float directions also
     * give 0, because the float direction travels in the sub code that toEffectSubCode picks (42
     * or 47).
     */
    public int toDirectionCode(PresetClass presetClass, EffectDirection direction) {
        int result = 0;

        switch (direction) {
            case NONE:
                break;
            case FROM_LEFT:
                result = 8;
                break;
            case FROM_RIGHT:
                result = 2;
                break;
            case FROM_TOP:
                result = 1;
                break;
            case FROM_TOPLEFT:
                result = 9;
                break;
            case FROM_TOPRIGHT:
                result = 3;
                break;
            case FROM_BOTTOM:
                result = 4;
                break;

            case FROM_BOTTOMLEFT:
                result = 12;
                break;

            case FROM_BOTTOMRIGHT:
                result = 6;
                break;

            // TO_BOTTOM shares code 4 with FROM_BOTTOM, and TO_TOP shares code 1 with FROM_TOP.
            // This is how the TO_ directions that applyOption sets for FLY_OUT reach the engine.
            case TO_BOTTOM:
                result = 4;
                break;

            case LEFT:
                break;

            case RIGHT:
                break;

            case TO_TOP:
                result = 1;
                break;

            case TO_BOTTOMLEFT:
                break;

            case TO_DOWNRIGHT:
                break;

            case TO_TOPLEFT:
                break;

            case TO_TOPRIGHT:
                break;

            case FLOAT_UP:
                break;

            case FLOAT_DOWN:
                break;

            case HORIZONTAL:
                result = 10;
                break;

            case VERTICAL:
                result = 5;
                break;

            case IN:
                result = 0x10;
                break;

            case OUT:
                result = 0x20;
                break;

            case HORIZONTAL_IN:
                result = 0x1a;
                break;

            case HORIZONTAL_OUT:
                result = 0x2a;
                break;

            case VERTICAL_IN:
                result = 0x15;
                break;

            case VERTICAL_OUT:
                result = 0x25;
                break;

            // The spoke codes reuse the values 1 to 5, which also mean top, right and so on for
            // fly and wipe. The effect type decides which reading toDirection applies.
            case SPOKES_1:
                result = 1;
                break;

            case SPOKES_2:
                result = 2;
                break;

            case SPOKES_3:
                result = 3;
                break;

            case SPOKES_4:
                result = 4;
                break;

            case SPOKES_8:
                result = 5;
                break;

            // For example, ENTERANCE with OBJECT_CENTER gives 0x10 and EXIT gives 0x20, matching
            // the pairs toDirection accepts for ZOOM.
            case OBJECT_CENTER:
                if (presetClass == PresetClass.ENTERANCE) {
                    result = 0x10;
                } else if (presetClass == PresetClass.EXIT) {
                    result = 0x20;
                }
                break;

            case SLIDE_CENTER:
                if (presetClass == PresetClass.ENTERANCE) {
                    result = 0x210;
                } else if (presetClass == PresetClass.EXIT) {
                    result = 0x0220;
                }
                break;
        }

        return result;
    }

    /**
     * The results are the same numbers that applyPreset accepts and toPresetId returns. For
     * example, EXIT with WHEEL gives 34, and applyPreset(34) sets EXIT with WHEEL. The four shape
     * types share 7 for entrance and 33 for exit. PATH, MEDIACALL, VERB and NONE give 0.
     */
    public int toEffectCode(PresetClass presetClass, EffectType effectType) {
        int result = 0;

        switch (presetClass) {
            case ENTERANCE:
                switch (effectType) {
                    case APPEAR:
                        result = 1;
                        break;
                    case FADE:
                        result = 2;
                        break;
                    case FLY_IN:
                        result = 3;
                        break;
                    case FLOAT_IN:
                        result = 4;
                        break;
                    case BREAKS:
                        result = 5;
                        break;
                    case WIPE:
                        result = 6;
                        break;
                    case CIRCLE:
                    case BOX:
                    case DIAMOND:
                    case PLUS:
                        result = 7;
                        break;
                    case WHEEL:
                        result = 8;
                        break;
                    case RANDOM_BARS:
                        result = 9;
                        break;
                    case GROW_TURN:
                        result = 10;
                        break;
                    case ZOOM:
                        result = 11;
                        break;
                    case ROTATE:
                        result = 12;
                        break;
                    case BOUNCE:
                        result = 13;
                        break;
                }
                // Worked cases: ENTERANCE with TEETER leaves 0 here and ends with 16 from the
                // emphasis table. ENTERANCE with DISAPPEAR matches neither table and returns 0.
                // ENTERANCE with ROTATE stops here with 12.
                if (result != 0) {
                    break;
                }
                // effect types without an entrance code are looked up among the emphasis codes

            case EMPHASIS:
                switch (effectType) {
                    case PULSE:
                        result = 14;
                        break;
                    case COLOR_PULSE:
                        result = 15;
                        break;
                    case TEETER:
                        result = 16;
                        break;
                    case ROTATE:
                        result = 17;
                        break;
                    case GROW_SHRINK:
                        result = 18;
                        break;
                    case DESATURATE:
                        result = 19;
                        break;
                    case DARKEN:
                        result = 20;
                        break;
                    case LIGHTEN:
                        result = 21;
                        break;
                    case TRANSPARENCY:
                        result = 22;
                        break;
                    case OBJECT_COLOR:
                        result = 23;
                        break;
                    case COMPLEMENTARY_COLOR:
                        result = 24;
                        break;
                    case LINE_COLOR:
                        result = 25;
                        break;
                    case FILL_COLOR:
                        result = 26;
                        break;
                }
                break;

            // Exit has no fall-through, so EXIT with an emphasis-only type such as PULSE gives 0.
            case EXIT:
                switch (effectType) {
                    case DISAPPEAR:
                        result = 27;
                        break;
                    case FADE:
                        result = 28;
                        break;
                    case FLY_OUT:
                        result = 29;
                        break;
                    case FLOAT_OUT:
                        result = 30;
                        break;
                    case BREAKS:
                        result = 31;
                        break;
                    case WIPE:
                        result = 32;
                        break;
                    case CIRCLE:
                    case BOX:
                    case DIAMOND:
                    case PLUS:
                        result = 33;
                        break;
                    case WHEEL:
                        result = 34;
                        break;
                    case RANDOM_BARS:
                        result = 35;
                        break;
                    case SHRINK_TURN:
                        result = 36;
                        break;
                    case ZOOM:
                        result = 37;
                        break;
                    case ROTATE:
                        result = 38;
                        break;
                    case BOUNCE:
                        result = 39;
                        break;
                }
                break;

            case PATH:
                break;

            case MEDIACALL:
                break;

            case VERB:
                break;

            case NONE:
                break;
        }

        return result;
    }

    /**
     * Returns the engine preset id that mapEffectType reads back into the same type, so the two
     * methods are inverses for each class. The same type can get a different id per class, for
     * example ROTATE is 43 for entrance, 8 for emphasis and 45 for exit. The direction matters
     * only for the float types.
     */
    public int toEffectSubCode(PresetClass presetClass, EffectType effectType, EffectDirection direction) {
        int result = 0;

        switch (presetClass) {
            case ENTERANCE:
                switch (effectType) {
                    case APPEAR:
                        result = 1;
                        break;
                    case FADE:
                        result = 10;
                        break;
                    case FLY_IN:
                        result = 2;
                        break;
                    case FLOAT_IN:
                        // Any direction other than FLOAT_UP or FLOAT_DOWN leaves 0 for a float
                        // effect.
                        if (direction == EffectDirection.FLOAT_UP) {
                            result = 42;
                        } else if (direction == EffectDirection.FLOAT_DOWN) {
                            result = 47;
                        }
                        break;
                    case BREAKS:
                        result = 16;
                        break;
                    case WIPE:
                        result = 22;
                        break;
                    case CIRCLE:
                        result = 6;
                        break;
                    case BOX:
                        result = 4;
                        break;
                    case DIAMOND:
                        result = 8;
                        break;
                    case PLUS:
                        result = 13;
                        break;
                    case WHEEL:
                        result = 21;
                        break;
                    case RANDOM_BARS:
                        result = 14;
                        break;
                    case GROW_TURN:
                        result = 19;
                        break;
                    case ZOOM:
                        result = 53;
                        break;
                    case ROTATE:
                        result = 43;
                        break;
                    case BOUNCE:
                        result = 26;
                        break;
                }
                break;

            // Every emphasis type listed here returns the id that mapEffectType maps to it. For
            // example, GROW_SHRINK gives 6 and mapEffectType(EMPHASIS, 6) gives GROW_SHRINK.
            case EMPHASIS:
                switch (effectType) {
                    case ROTATE:
                        result = 8;
                        break;
                    case PULSE:
                        result = 26;
                        break;
                    case COLOR_PULSE:
                        result = 27;
                        break;
                    case TEETER:
                        result = 32;
                        break;
                    case GROW_SHRINK:
                        result = 6;
                        break;
                    case DESATURATE:
                        result = 25;
                        break;
                    case DARKEN:
                        result = 24;
                        break;
                    case LIGHTEN:
                        result = 30;
                        break;
                    case TRANSPARENCY:
                        result = 9;
                        break;
                    case OBJECT_COLOR:
                        result = 19;
                        break;
                    case COMPLEMENTARY_COLOR:
                        result = 21;
                        break;
                    case LINE_COLOR:
                        result = 7;
                        break;
                    case FILL_COLOR:
                        result = 1;
                        break;
                }
                break;

            case EXIT:
                switch (effectType) {
                    case DISAPPEAR:
                        result = 1;
                        break;
                    case FADE:
                        result = 10;
                        break;
                    case FLY_OUT:
                        result = 2;
                        break;
                    case FLOAT_OUT:
                        // For exit the pairing is reversed: up is 47 and down is 42. This matches
                        // how toDirection reads FLOAT_OUT.
                        if (direction == EffectDirection.FLOAT_UP) {
                            result = 47;
                        } else  if (direction == EffectDirection.FLOAT_DOWN) {
                            result = 42;
                        }
                        break;
                    case BREAKS:
                        result = 16;
                        break;
                    case WIPE:
                        result = 22;
                        break;
                    case CIRCLE:
                        result = 6;
                        break;
                    case BOX:
                        result = 4;
                        break;
                    case DIAMOND:
                        result = 8;
                        break;
                    case PLUS:
                        result = 13;
                        break;
                    case WHEEL:
                        result = 21;
                        break;
                    case RANDOM_BARS:
                        result = 14;
                        break;
                    case ZOOM:
                        result = 53;
                        break;
                    case ROTATE:
                        result = 45;
                        break;
                    case BOUNCE:
                        result = 26;
                        break;
                    case SHRINK_TURN:
                        result = 31;
                        break;
                }
                break;

            case PATH:
                // motion paths have no sub code
                switch (effectType) {
                    case LINEDOWN:
                    case OVALDOWN:
                    case ROTATEDOWN:
                    case BUZZSAW:
                    case REPEATHORIZONTALFIGU:
                        result = 0;
                        break;
                }
                break;
        }

        return result;
    }

    /**
     * Groups effect types by the option set they offer. FLY_IN and FLY_OUT share 1, the two float
     * types share 2, the four shapes share 7, and the four colour types share 12. All other types,
     * including NONE, get 0. For example, FLOAT_OUT gives 2. The local variable shadows the field
     * and is copied into it at the end.
     */
    public void setEffectCategory(EffectType effectType) {
        int effectCategory = 0;

        switch (effectType) {
            case FLY_IN:
            case FLY_OUT:
                effectCategory = 1;
                break;

            case FLOAT_IN:
            case FLOAT_OUT:
                effectCategory = 2;
                break;

            case BREAKS:
                effectCategory = 3;
                break;

            case WIPE:
                effectCategory = 4;
                break;

            case ROTATE:
                effectCategory = 5;
                break;

            case GROW_SHRINK:
                effectCategory = 6;
                break;

            case CIRCLE:
            case BOX:
            case DIAMOND:
            case PLUS:
                effectCategory = 7;
                break;

            case WHEEL:
                effectCategory = 8;
                break;

            case RANDOM_BARS:
                effectCategory = 9;
                break;

            case ZOOM:
                effectCategory = 10;
                break;

            case TRANSPARENCY:
                effectCategory = 11;
                break;

            case COLOR_PULSE:
            case OBJECT_COLOR:
            case LINE_COLOR:
            case FILL_COLOR:
                effectCategory = 12;
                break;
        }

        this.effectCategory = effectCategory;
    }

    /**
     * Hands out the shared object itself, so later loads and presets change what the caller holds.
     */
    public EffectInfo getCurrentEffect() {
        return currentEffect;
    }

    /**
     * Resets first, so an id of 0 or below leaves an all-default effect whose category
     * setEffectCategory sets to 0. For a positive id, each engine field goes through its matching
     * reader. The index field is not filled here and stays 0 after the reset.
     */
    public void loadAnimation(int nObjectID) {
        currentEffect.reset();

        setAnimationId(nObjectID);

        EffectType type = EffectType.NONE;

        if (nObjectID > 0) {
            // The result and its colour block are read with no null check, so the engine must
            // return a filled info for any positive id.
            EV.ANIMATION_INFO info = evInterface.IGetAnimationExtInfo(nObjectID);
            currentEffect.presetClass = toPresetClass(info.nPresetClass);
            // The type has to be mapped before the direction, because toDirection chooses how to
            // read the sub type from that type.
            currentEffect.effectType = mapEffectType(currentEffect.presetClass, info.nPresetID);
            currentEffect.direction = toDirection(info.nPresetID, currentEffect.effectType, info.nSubType);
            currentEffect.pageNum = info.nPageNum;
            currentEffect.timing = toTimingType(info.nTimingType);
            currentEffect.duration = info.nDuration;
            currentEffect.delay = info.nDelay;
            currentEffect.transparencyLevel = toTransparency(info.nTransparency);
            currentEffect.scaleX = toScale(info.nScaleX);
            currentEffect.scaleY = toScale(info.nScaleY);
            currentEffect.rotation = toRotation(info.nAngle);
            currentEffect.color = info.nColorinfo.nColor;
            currentEffect.order = info.nOrder;
            currentEffect.frameType = info.nFrameType;
            currentEffect.frameId = info.nFrameID;
            type = currentEffect.effectType;
        }

        // Runs on both paths, so the category always matches the newly loaded type: NONE gives 0.
        setEffectCategory(type);
    }

    /**
     * Uses the engine's order count to spot a newly added animation in a cached frame. For
     * example, if the cached orderCount is 2 and the engine reports 3, the frame gains one entry
     * at position 2 and becomes current there. Otherwise only the order list is refreshed.
     */
    private void updateAnimationOrder(EV.ANIMATION_OBJECT animationObject, int nSlideNum) {
        if (frameGroups.get(nSlideNum).orderCount < animationObject.nAnimationOrderCnt) {
            frameGroups.get(nSlideNum).orderCount = animationObject.nAnimationOrderCnt;
            frameGroups.get(nSlideNum).currentIndex = animationObject.nAnimationOrderCnt - 1;

            // currentIndex was just set to count - 1, so this reads the last order entry, for
            // example ptAnimationOrder[2] when the count is 3.
            int order = animationObject.ptAnimationOrder[frameGroups.get(nSlideNum).currentIndex];
            frameGroups.get(nSlideNum).orders.add(order);
            // The new entry's index is the engine's total sequence count, and its sequence id is
            // one less, the last global position. loadAnimation later receives that index.
            frameGroups.get(nSlideNum).indexes.add(evInterface.IGetAnimationSeqTotalCount());
            frameGroups.get(nSlideNum).sequenceIds.add(evInterface.IGetAnimationSeqTotalCount() - 1);
        } else {
            frameGroups.get(nSlideNum).orders.clear();

            for (int idx = 0; idx < animationObject.nAnimationOrderCnt; idx++) {
                frameGroups.get(nSlideNum).orders.add(animationObject.ptAnimationOrder[idx]);
            }
        }
    }

    /**
     * The three lists grow by one entry each, so position i in every list describes the same
     * animation. Afterwards currentIndex points at the newest entry and orderCount equals the list
     * length. For example, the third animation of a frame leaves currentIndex 2 and orderCount 3.
     */
    private void addToFrame(AnimationFrame frame, EV.ANIMATION_INFO animationInfo, int idx) {
        frame.setFrameId(animationInfo.nFrameID);
        frame.indexes.add(animationInfo.nIndex);
        frame.orders.add(animationInfo.nOrder);
        frame.sequenceIds.add(idx);
        frame.setCurrentIndex(frame.orders.size() - 1);
        frame.setOrderCount(frame.orders.size());
    }

    /**
     * A frame is created only when no existing one has this id, so ids stay unique and the scan
     * finds at most one match.
     */
    private void addAnimationInfo(EV.ANIMATION_INFO animationInfo, int idx) {
        AnimationFrame frame = null;

        for (AnimationFrame item : frameGroups) {
            if (item.frameId == animationInfo.nFrameID) {
                frame = item;
            }
        }

        if (frame != null) {
            addToFrame(frame, animationInfo, idx);
        } else {
            frame = new AnimationFrame();
            addToFrame(frame, animationInfo, idx);

            // addToFrame has already run, so the new frame's id is set before it is recorded.
            // Adding to both lists together keeps frameIds and frameGroups in step.
            frameIds.add(frame.frameId);
            frameGroups.add(frame);
        }
    }

    /**
     * Rebuilds the frame cache from scratch. idx keeps counting across sequences, so sequences
     * holding 2 and 3 animations give sequence ids 0, 1 and 2, 3, 4. A null list is skipped
     * without using up any ids.
     */
    private void reloadAnimations() {
        frameIds.clear();
        frameGroups.clear();
        animationInfos.clear();

        int seqCount = evInterface.IGetAnimationSeqCount();
        int idx = 0;

        for (int seq = 0; seq < seqCount; seq++) {
            EV.ANIMATION_INFO[] list = evInterface.IGetAnimationList(seq);

            if (list != null) {
                for (EV.ANIMATION_INFO item : list) {
                    addAnimationInfo(item, idx++);
                }
            }
        }
    }

    private void setAnimationId(int nObjectID) {
        animationId = nObjectID;
    }

    /**
     * Builds a new, separate effect from one engine info. It does not touch currentEffect or the
     * category. Only the class, type, order, frame type, frame id and index are filled, and the
     * rest keep their defaults. Unlike loadAnimation, it sets index.
     */
    public EffectInfo parseAnimationInfo(EV.ANIMATION_INFO animationInfo) {
        EffectInfo effect = new EffectInfo();
        effect.presetClass = toPresetClass(animationInfo.nPresetClass);
        effect.effectType = mapEffectType(effect.presetClass, animationInfo.nPresetID);
        effect.order = animationInfo.nOrder;
        effect.frameType = animationInfo.nFrameType;
        effect.frameId = animationInfo.nFrameID;
        effect.index = animationInfo.nIndex;

        return effect;
    }

    /**
     * Empties the frame cache and resets the counters, but leaves currentEffect and effectCategory
     * alone. currentIndex goes back to -1, so getCurrentFrame fails until applyAnimationObject
     * runs again. With the lists empty, that next call always takes the reload path.
     */
    public void clear() {
        frameIds.clear();
        frameGroups.clear();
        animationInfos.clear();
        currentIndex = -1;
        transparency = 0;
        animationId = 0;
        lastOperation = 0;
    }

    /**
     * The loop is bounded by frameIds but reads frameGroups, which relies on the two lists having
     * equal length. It returns the first position whose frame id matches, or -1.
     */
    private int findFrameIndex(EV.ANIMATION_OBJECT animationObject) {
        for (int idx = 0; idx < frameIds.size(); idx++) {
            if (frameGroups.get(idx).frameId == animationObject.nFrameId) {
                return idx;
            }
        }

        return -1;
    }

    /**
     * Entry point for an engine animation object. It locates the frame, brings its cached orders
     * up to date or rebuilds the whole cache, loads the frame's current animation into
     * currentEffect, and makes that frame current.
     */
    public void applyAnimationObject(EV.ANIMATION_OBJECT animationObject) {
        int nSlideNum = findFrameIndex(animationObject);
        AnimationFrame frame = nSlideNum != -1 ? frameGroups.get(nSlideNum) : null;

        // The incremental update runs only when the frame is already cached and the last operation
        // is none of these four codes. Any other code, including the initial 0, keeps the cache
        // and only updates orders.
        if (frame != null &&
            lastOperation != 0x107 && lastOperation != 0x108 &&
            lastOperation != 0x414 && lastOperation != 0x415) {
            updateAnimationOrder(animationObject, nSlideNum);
        } else {
            // After a rebuild the frame positions can differ, so the position is looked up again.
            reloadAnimations();

            nSlideNum = findFrameIndex(animationObject);
        }

        // If the engine lists no frame with this id even after the reload, nSlideNum is still -1
        // and get throws IndexOutOfBoundsException. The object's frame must therefore exist in the
        // engine's lists.
        frame = frameGroups.get(nSlideNum);
        // After a reload the frame's current position is its last animation, because addToFrame
        // moves it there. After a count increase it is the newly added entry. The stored index at
        // that position is passed as the object id.
        loadAnimation(frame.indexes.get(frame.currentIndex));
        // Records the frame position so that getCurrentFrame returns this frame.
        setCurrentIndex(nSlideNum);
    }

    /**
     * Ids 1 to 13 are entrance, 14 to 26 emphasis and 27 to 39 exit, in the same order as
     * toEffectCode and toPresetId. Presets with options set a starting value so that
     * buildOptionBundle has an icon to show. Any other id leaves the reset effect, and the
     * category becomes 0. The shared currentEffect is returned.
     */
    public EffectInfo applyPreset(int presetId) {
        currentEffect.reset();

        switch (presetId) {
            case 1:
                currentEffect.presetClass = PresetClass.ENTERANCE;
                currentEffect.effectType = EffectType.APPEAR;
                break;

            case 2:
                currentEffect.presetClass = PresetClass.ENTERANCE;
                currentEffect.effectType = EffectType.FADE;
                break;

            case 3:
                currentEffect.presetClass = PresetClass.ENTERANCE;
                currentEffect.effectType = EffectType.FLY_IN;
                currentEffect.direction = EffectDirection.FROM_BOTTOM;
                break;

            case 4:
                currentEffect.presetClass = PresetClass.ENTERANCE;
                currentEffect.effectType = EffectType.FLOAT_IN;
                currentEffect.direction = EffectDirection.FLOAT_UP;
                break;

            case 5:
                currentEffect.presetClass = PresetClass.ENTERANCE;
                currentEffect.effectType = EffectType.BREAKS;
                currentEffect.direction = EffectDirection.VERTICAL_IN;
                break;

            case 6:
                currentEffect.presetClass = PresetClass.ENTERANCE;
                currentEffect.effectType = EffectType.WIPE;
                currentEffect.direction = EffectDirection.FROM_BOTTOM;
                break;

            case 7:
                currentEffect.presetClass = PresetClass.ENTERANCE;
                currentEffect.effectType = EffectType.CIRCLE;
                currentEffect.direction = EffectDirection.IN;
                break;

            case 8:
                currentEffect.presetClass = PresetClass.ENTERANCE;
                currentEffect.effectType = EffectType.WHEEL;
                currentEffect.direction = EffectDirection.SPOKES_1;
                break;

            case 9:
                currentEffect.presetClass = PresetClass.ENTERANCE;
                currentEffect.effectType = EffectType.RANDOM_BARS;
                currentEffect.direction = EffectDirection.VERTICAL;
                break;

            case 10:
                currentEffect.presetClass = PresetClass.ENTERANCE;
                currentEffect.effectType = EffectType.GROW_TURN;
                break;

            case 11:
                currentEffect.presetClass = PresetClass.ENTERANCE;
                currentEffect.effectType = EffectType.ZOOM;
                currentEffect.direction = EffectDirection.OBJECT_CENTER;
                break;

            case 12:
                currentEffect.presetClass = PresetClass.ENTERANCE;
                currentEffect.effectType = EffectType.ROTATE;
                currentEffect.rotation = RotationAngle.CLOCKWISE_90;
                break;

            case 13:
                currentEffect.presetClass = PresetClass.ENTERANCE;
                currentEffect.effectType = EffectType.BOUNCE;
                break;

            case 14:
                currentEffect.presetClass = PresetClass.EMPHASIS;
                currentEffect.effectType = EffectType.PULSE;
                break;

            case 15:
                currentEffect.presetClass = PresetClass.EMPHASIS;
                currentEffect.effectType = EffectType.COLOR_PULSE;
                currentEffect.direction = EffectDirection.FROM_BOTTOM;
                currentEffect.color = -1L;
                break;

            case 16:
                currentEffect.presetClass = PresetClass.EMPHASIS;
                currentEffect.effectType = EffectType.TEETER;
                break;

            case 17:
                currentEffect.presetClass = PresetClass.EMPHASIS;
                currentEffect.effectType = EffectType.ROTATE;
                currentEffect.rotation = RotationAngle.CLOCKWISE_90;
                break;

            case 18:
                currentEffect.presetClass = PresetClass.EMPHASIS;
                currentEffect.effectType = EffectType.GROW_SHRINK;
                // This pair is what buildOptionBundle reports as grow01hori with grow04verysmall.
                currentEffect.scaleX = ScaleSize.SNIPPETY;
                currentEffect.scaleY = ScaleSize.NORMAL;
                break;

            case 19:
                currentEffect.presetClass = PresetClass.EMPHASIS;
                currentEffect.effectType = EffectType.DESATURATE;
                break;

            case 20:
                currentEffect.presetClass = PresetClass.EMPHASIS;
                currentEffect.effectType = EffectType.DARKEN;
                break;

            case 21:
                currentEffect.presetClass = PresetClass.EMPHASIS;
                currentEffect.effectType = EffectType.LIGHTEN;
                break;

            case 22:
                currentEffect.presetClass = PresetClass.EMPHASIS;
                currentEffect.effectType = EffectType.TRANSPARENCY;
                currentEffect.transparencyLevel = TransparencyLevel.QUARTER;
                break;

            case 23:
                currentEffect.presetClass = PresetClass.EMPHASIS;
                currentEffect.effectType = EffectType.OBJECT_COLOR;
                currentEffect.direction = EffectDirection.FROM_TOP;
                currentEffect.color = -1L;
                break;

            case 24:
                currentEffect.presetClass = PresetClass.EMPHASIS;
                currentEffect.effectType = EffectType.COMPLEMENTARY_COLOR;
                break;

            case 25:
                currentEffect.presetClass = PresetClass.EMPHASIS;
                currentEffect.effectType = EffectType.LINE_COLOR;
                currentEffect.direction = EffectDirection.FROM_TOP;
                currentEffect.color = -1L;
                break;

            case 26:
                currentEffect.presetClass = PresetClass.EMPHASIS;
                currentEffect.effectType = EffectType.FILL_COLOR;
                currentEffect.direction = EffectDirection.FROM_TOP;
                currentEffect.color = -1L;
                break;

            case 27:
                currentEffect.presetClass = PresetClass.EXIT;
                currentEffect.effectType = EffectType.DISAPPEAR;
                break;

            case 28:
                currentEffect.presetClass = PresetClass.EXIT;
                currentEffect.effectType = EffectType.FADE;
                break;

            case 29:
                currentEffect.presetClass = PresetClass.EXIT;
                currentEffect.effectType = EffectType.FLY_OUT;
                currentEffect.direction = EffectDirection.FROM_TOP;
                break;

            case 30:
                currentEffect.presetClass = PresetClass.EXIT;
                currentEffect.effectType = EffectType.FLOAT_OUT;
                currentEffect.direction = EffectDirection.FLOAT_UP;
                break;

            case 31:
                currentEffect.presetClass = PresetClass.EXIT;
                currentEffect.effectType = EffectType.BREAKS;
                // Exit split starts at HORIZONTAL_IN, while the entrance split (id 5) starts at
                // VERTICAL_IN.
                currentEffect.direction = EffectDirection.HORIZONTAL_IN;
                break;

            case 32:
                currentEffect.presetClass = PresetClass.EXIT;
                currentEffect.effectType = EffectType.WIPE;
                currentEffect.direction = EffectDirection.FROM_BOTTOM;
                break;

            case 33:
                currentEffect.presetClass = PresetClass.EXIT;
                currentEffect.effectType = EffectType.CIRCLE;
                currentEffect.direction = EffectDirection.IN;
                break;

            case 34:
                currentEffect.presetClass = PresetClass.EXIT;
                currentEffect.effectType = EffectType.WHEEL;
                currentEffect.direction = EffectDirection.SPOKES_1;
                break;

            case 35:
                currentEffect.presetClass = PresetClass.EXIT;
                currentEffect.effectType = EffectType.RANDOM_BARS;
                currentEffect.direction = EffectDirection.VERTICAL;
                break;

            case 36:
                currentEffect.presetClass = PresetClass.EXIT;
                currentEffect.effectType = EffectType.SHRINK_TURN;
                break;

            case 37:
                currentEffect.presetClass = PresetClass.EXIT;
                currentEffect.effectType = EffectType.ZOOM;
                currentEffect.direction = EffectDirection.OBJECT_CENTER;
                break;

            case 38:
                currentEffect.presetClass = PresetClass.EXIT;
                // Unlike presets 12 and 17, exit rotate sets no angle. Rotation stays NONE, so
                // buildOptionBundle reports no icon for it, and isAnimated returns false for exit
                // rotate.
                currentEffect.effectType = EffectType.ROTATE;
                break;

            case 39:
                currentEffect.presetClass = PresetClass.EXIT;
                currentEffect.effectType = EffectType.BOUNCE;
                break;

            default:
                break;
        }

        // The category is recomputed so that buildOptionBundle and isAnimated follow the preset's
        // type.
        setEffectCategory(currentEffect.effectType);

        return currentEffect;
    }

    /**
     * The preset id that applyPreset takes (1 to 39) for an effect of this class and type, or 0
     * when no preset has them. The four shape types all belong to the shape preset.
     */
    public int toPresetId(PresetClass presetClass, EffectType effectType) {
        // Each class has a table in preset order, and the id is the class's first id plus the
        // position in the table. Unlike toEffectCode, entrance does not fall back to the emphasis
        // table.
        EffectType[] types;
        int first;
        switch (presetClass) {
            case ENTERANCE:
                types = new EffectType[] { EffectType.APPEAR, EffectType.FADE, EffectType.FLY_IN, EffectType.FLOAT_IN, EffectType.BREAKS, EffectType.WIPE, EffectType.CIRCLE,
                        EffectType.WHEEL, EffectType.RANDOM_BARS, EffectType.GROW_TURN, EffectType.ZOOM, EffectType.ROTATE, EffectType.BOUNCE };
                first = 1;
                break;
            case EMPHASIS:
                types = new EffectType[] { EffectType.PULSE, EffectType.COLOR_PULSE, EffectType.TEETER, EffectType.ROTATE, EffectType.GROW_SHRINK, EffectType.DESATURATE,
                        EffectType.DARKEN, EffectType.LIGHTEN, EffectType.TRANSPARENCY, EffectType.OBJECT_COLOR, EffectType.COMPLEMENTARY_COLOR, EffectType.LINE_COLOR, EffectType.FILL_COLOR };
                first = 14;
                break;
            case EXIT:
                types = new EffectType[] { EffectType.DISAPPEAR, EffectType.FADE, EffectType.FLY_OUT, EffectType.FLOAT_OUT, EffectType.BREAKS, EffectType.WIPE, EffectType.CIRCLE,
                        EffectType.WHEEL, EffectType.RANDOM_BARS, EffectType.SHRINK_TURN, EffectType.ZOOM, EffectType.ROTATE, EffectType.BOUNCE };
                first = 27;
                break;
            default:
                return 0;
        }
        // For example, EXIT with DIAMOND is folded to CIRCLE, found at position 6, and gives 27 +
        // 6 = 33, the same as toEffectCode.
        if (effectType == EffectType.BOX || effectType == EffectType.DIAMOND || effectType == EffectType.PLUS) {
            effectType = EffectType.CIRCLE;
        }
        // A linear search. For example, EMPHASIS with TRANSPARENCY is at position 8 and gives 14 +
        // 8 = 22.
        for (int idx = 0; idx < types.length; idx++) {
            if (types[idx] == effectType) {
                return first + idx;
            }
        }
        // For example, ENTERANCE with TEETER gives 0 here, whereas toEffectCode would give 16.
        return 0;
    }

    /**
     * Moves the matching frame's currentIndex to the entry whose sequence id matches. If nothing
     * matches, the frame is left unchanged. It neither reloads currentEffect nor changes the
     * manager's currentIndex. The == tests unbox the stored Integer, so values are compared. The
     * loop bound uses orders, which relies on orders and sequenceIds having equal length.
     */
    public void selectSequence(int frameId, int sequenceId) {
        for (int idx = 0; idx < frameIds.size(); idx++) {
            if (frameIds.get(idx) == frameId) {
                for (int subIdx = 0; subIdx < frameGroups.get(idx).orders.size(); subIdx++) {
                    if (frameGroups.get(idx).sequenceIds.get(subIdx) == sequenceId) {
                        frameGroups.get(idx).currentIndex = subIdx;
                    }
                }
            }
        }
    }

    public int getAnimationId() {
        return animationId;
    }

    /**
     * There is no range check. An index outside frameGroups makes getCurrentFrame throw.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public void setLastOperation(int operation) {
        lastOperation = operation;
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException while currentIndex is still -1, so
     * applyAnimationObject or setCurrentIndex must come first.
     */
    public AnimationFrame getCurrentFrame() {
        return frameGroups.get(currentIndex);
    }

    /**
     * An inner (non-static) class, so each instance belongs to a manager. Fields hold the enum
     * forms, and the manager's to*Code methods turn them back into engine codes.
     */
    public class EffectInfo {
        public int frameType;
        public EffectKind kind = EffectKind.NONE;
        public PresetCategory presetType = PresetCategory.NONE;
        public PresetClass presetClass = PresetClass.NONE;
        public EffectType effectType = EffectType.NONE;
        public EffectDirection direction = EffectDirection.NONE;
        public TransparencyLevel transparencyLevel = TransparencyLevel.NONE;
        public TimingTrigger timing = TimingTrigger.CLICKEFFECT;
        public ScaleSize scaleX = ScaleSize.NONE;
        public ScaleSize scaleY = ScaleSize.NONE;
        public RotationAngle rotation = RotationAngle.NONE;
        /**
         * reset does not clear this field. Only loadAnimation overwrites it, and only for positive
         * ids.
         */
        public int pageNum;
        public int duration = 0;
        public int delay = 0;
        public long color = 0;
        public int order = 0;
        public int frameId = 0;
        /**
         * Only parseAnimationInfo fills this. loadAnimation leaves it at 0.
         */
        public int index = 0;

        // restores the defaults; the page number is kept
        public void reset() {
            kind = EffectKind.NONE;
            presetType = PresetCategory.NONE;
            presetClass = PresetClass.NONE;
            effectType = EffectType.NONE;
            direction = EffectDirection.NONE;
            transparencyLevel = TransparencyLevel.NONE;
            timing = TimingTrigger.CLICKEFFECT;
            scaleX = ScaleSize.NONE;
            scaleY = ScaleSize.NONE;
            rotation = RotationAngle.NONE;
            duration = 0;
            delay = 0;
            color = 0;
            order = 0;
            frameType = 0;
            frameId = 0;
            index = 0;
        }
    }

    /**
     * A cache entry for one frame id. The three lists are parallel: position i gives one
     * animation's order, its engine index (the id that loadAnimation takes) and its global
     * sequence id from reloadAnimations.
     */
    public class AnimationFrame {
        int frameId;
        /**
         * The number of animations known for the frame. updateAnimationOrder compares it with the
         * engine's count to detect an addition.
         */
        int orderCount;
        /**
         * A position in the three lists, not an engine id. addToFrame, updateAnimationOrder and
         * selectSequence move it.
         */
        int currentIndex;
        ArrayList<Integer> orders;
        ArrayList<Integer> indexes;
        /**
         * selectSequence matches against these values.
         */
        ArrayList<Integer> sequenceIds;

        public AnimationFrame() {
            frameId = 0;
            orderCount = 0;
            currentIndex = 0;
            orders = new ArrayList();
            indexes = new ArrayList();
            sequenceIds = new ArrayList();
        }

        public int getCurrentIndex() {
            return currentIndex;
        }

        public void setOrderCount(int count) {
            orderCount = count;
        }

        public void setFrameId(int newId) {
            frameId= newId;
        }

        public void setCurrentIndex(int newIndex) {
            currentIndex = newIndex;
        }
    }

    /**
     * Applies a chosen icon pair to currentEffect, changing only the fields that icon governs. The
     * effect type is not checked, so a wheel icon on FADE still sets a spoke direction. The
     * category is not recomputed, which is harmless for the shape icons because all four shapes
     * share category 7.
     */
    public void applyOption(OptionIcon firstOption, OptionIcon secondOption) {
        EffectType currentType = getCurrentEffect().effectType;

        switch (firstOption) {
            // Types other than the ones tested here leave the direction unchanged.
            case p7_rb_ico_anioptionfly01bottom:
                if (currentType == EffectType.FLY_IN || currentType == EffectType.WIPE) {
                    getCurrentEffect().direction = EffectDirection.FROM_BOTTOM;
                } else if (currentType == EffectType.FLY_OUT) {
                    getCurrentEffect().direction = EffectDirection.TO_TOP;
                } else if (currentType == EffectType.FLOAT_IN || currentType == EffectType.FLOAT_OUT) {
                    getCurrentEffect().direction = EffectDirection.FLOAT_UP;
                }
                break;

            // Only FLY_IN gets the corner named by the icon. Every other type, WIPE included, gets
            // the opposite corner: WIPE with fly02leftbottom becomes FROM_TOPRIGHT.
            // buildOptionBundle maps FROM_TOPRIGHT on WIPE back to fly02leftbottom.
            case p7_rb_ico_anioptionfly02leftbottom:
                getCurrentEffect().direction = (currentType == EffectType.FLY_IN ?
                        EffectDirection.FROM_BOTTOMLEFT : EffectDirection.FROM_TOPRIGHT);
                break;

            // The side icons treat WIPE like FLY_IN, unlike the corner icons. Any other type gets
            // the opposite side, so FLY_OUT with fly03left becomes FROM_RIGHT, code 2.
            case p7_rb_ico_anioptionfly03left:
                if (currentType == EffectType.FLY_IN || currentType == EffectType.WIPE) {
                    getCurrentEffect().direction = EffectDirection.FROM_LEFT;
                } else {
                    getCurrentEffect().direction = EffectDirection.FROM_RIGHT;
                }
                break;

            case p7_rb_ico_anioptionfly04lefttop:
                getCurrentEffect().direction = (currentType == EffectType.FLY_IN ?
                        EffectDirection.FROM_TOPLEFT : EffectDirection.FROM_BOTTOMRIGHT);
                break;

            case p7_rb_ico_anioptionfly05top:
                if (currentType == EffectType.FLY_IN || currentType == EffectType.WIPE) {
                    getCurrentEffect().direction = EffectDirection.FROM_TOP;
                } else if (currentType == EffectType.FLY_OUT) {
                    getCurrentEffect().direction = EffectDirection.TO_BOTTOM;
                } else if (currentType == EffectType.FLOAT_IN || currentType == EffectType.FLOAT_OUT) {
                    getCurrentEffect().direction = EffectDirection.FLOAT_DOWN;
                }
                break;

            case p7_rb_ico_anioptionfly06righttop:
                getCurrentEffect().direction = (currentType == EffectType.FLY_IN ?
                        EffectDirection.FROM_TOPRIGHT : EffectDirection.FROM_BOTTOMLEFT);
                break;

            case p7_rb_ico_anioptionfly07right:
                if (currentType == EffectType.FLY_IN || currentType == EffectType.WIPE) {
                    getCurrentEffect().direction = EffectDirection.FROM_RIGHT;
                } else {
                    getCurrentEffect().direction = EffectDirection.FROM_LEFT;
                }
                break;

            case p7_rb_ico_anioptionfly08rightbottom:
                getCurrentEffect().direction = (currentType == EffectType.FLY_IN ?
                        EffectDirection.FROM_BOTTOMRIGHT : EffectDirection.FROM_TOPLEFT);
                break;

            case p7_rb_ico_anioptionsplit01horiin:
                getCurrentEffect().direction = EffectDirection.HORIZONTAL_IN;
                break;

            case p7_rb_ico_anioptionsplit02horiout:
                getCurrentEffect().direction = EffectDirection.HORIZONTAL_OUT;
                break;

            case p7_rb_ico_anioptionsplit03vertin:
                getCurrentEffect().direction = EffectDirection.VERTICAL_IN;
                break;

            case p7_rb_ico_anioptionsplit04vertout:
                getCurrentEffect().direction = EffectDirection.VERTICAL_OUT;
                break;

            // A missing second value defaults to 90 degrees. A second value that is not a swivel
            // angle leaves the rotation as it was.
            case p7_rb_ico_anioptionswivel01clock:
                if (secondOption == null || secondOption == OptionIcon.p7_rb_ico_anioptionswivel0390) {
                    getCurrentEffect().rotation = RotationAngle.CLOCKWISE_90;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptionswivel04180) {
                    getCurrentEffect().rotation = RotationAngle.CLOCKWISE_180;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptionswivel05360) {
                    getCurrentEffect().rotation = RotationAngle.CLOCKWISE_360;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptionswivel06twice) {
                    getCurrentEffect().rotation = RotationAngle.CLOCKWISE_720;
                }
                break;

            case p7_rb_ico_anioptionswivel02counterclock:
                if (secondOption == null || secondOption == OptionIcon.p7_rb_ico_anioptionswivel0390) {
                    getCurrentEffect().rotation = RotationAngle.COUNTERCLOCKWISE_90;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptionswivel04180) {
                    getCurrentEffect().rotation = RotationAngle.COUNTERCLOCKWISE_180;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptionswivel05360) {
                    getCurrentEffect().rotation = RotationAngle.COUNTERCLOCKWISE_360;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptionswivel06twice) {
                    getCurrentEffect().rotation = RotationAngle.COUNTERCLOCKWISE_720;
                }
                break;

            // A second value that is not a size hits the inner break, which leaves the switch
            // before scaleY is touched, so both axes stay unchanged.
            case p7_rb_ico_anioptiongrow01hori:
                if (secondOption == null || secondOption == OptionIcon.p7_rb_ico_anioptiongrow04verysmall) {
                    getCurrentEffect().scaleX = ScaleSize.SNIPPETY;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptiongrow05small) {
                    getCurrentEffect().scaleX = ScaleSize.SMALL;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptiongrow06big) {
                    getCurrentEffect().scaleX = ScaleSize.LARGE;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptiongrow07verybig) {
                    getCurrentEffect().scaleX = ScaleSize.HUGE;
                } else {
                    break;
                }
                // The vertical axis is kept at NORMAL, which toScaleCode writes as 100, so only
                // the horizontal size changes.
                getCurrentEffect().scaleY = ScaleSize.NORMAL;
                break;

            // This mirrors the horizontal icon with the axes swapped. An unknown second value
            // leaves both axes as they were.
            case p7_rb_ico_anioptiongrow02vert:
                if (secondOption == null || secondOption == OptionIcon.p7_rb_ico_anioptiongrow04verysmall) {
                    getCurrentEffect().scaleX = ScaleSize.NORMAL;
                    getCurrentEffect().scaleY = ScaleSize.SNIPPETY;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptiongrow05small) {
                    getCurrentEffect().scaleX = ScaleSize.NORMAL;
                    getCurrentEffect().scaleY = ScaleSize.SMALL;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptiongrow06big) {
                    getCurrentEffect().scaleX = ScaleSize.NORMAL;
                    getCurrentEffect().scaleY = ScaleSize.LARGE;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptiongrow07verybig) {
                    getCurrentEffect().scaleX = ScaleSize.NORMAL;
                    getCurrentEffect().scaleY = ScaleSize.HUGE;
                }
                break;

            // Both axes always get the same size, which is the pairing buildOptionBundle reads
            // back as grow03both.
            case p7_rb_ico_anioptiongrow03both:
                if (secondOption == null || secondOption == OptionIcon.p7_rb_ico_anioptiongrow04verysmall) {
                    getCurrentEffect().scaleY = getCurrentEffect().scaleX = ScaleSize.SNIPPETY;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptiongrow05small) {
                    getCurrentEffect().scaleY = getCurrentEffect().scaleX = ScaleSize.SMALL;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptiongrow06big) {
                    getCurrentEffect().scaleY = getCurrentEffect().scaleX = ScaleSize.LARGE;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptiongrow07verybig) {
                    getCurrentEffect().scaleY = getCurrentEffect().scaleX = ScaleSize.HUGE;
                }
                break;

            // The direction becomes IN before the shape is chosen, so even an unknown second value
            // sets IN while keeping the type. Changing the shape changes the sub code
            // toEffectSubCode writes (CIRCLE 6, BOX 4, DIAMOND 8, PLUS 13), while toEffectCode
            // stays at 7 or 33.
            case p7_rb_ico_anioptionshape01in:
                getCurrentEffect().direction = EffectDirection.IN;
                if (secondOption == null || secondOption == OptionIcon.p7_rb_ico_anioptionshape03circle) {
                    getCurrentEffect().effectType = EffectType.CIRCLE;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptionshape04box) {
                    getCurrentEffect().effectType = EffectType.BOX;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptionshape05diamond) {
                    getCurrentEffect().effectType = EffectType.DIAMOND;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptionshape06plus) {
                    getCurrentEffect().effectType = EffectType.PLUS;
                }
                break;

            case p7_rb_ico_anioptionshape02out:
                getCurrentEffect().direction = EffectDirection.OUT;
                if (secondOption == null || secondOption == OptionIcon.p7_rb_ico_anioptionshape03circle) {
                    getCurrentEffect().effectType = EffectType.CIRCLE;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptionshape04box) {
                    getCurrentEffect().effectType = EffectType.BOX;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptionshape05diamond) {
                    getCurrentEffect().effectType = EffectType.DIAMOND;
                } else if (secondOption == OptionIcon.p7_rb_ico_anioptionshape06plus) {
                    getCurrentEffect().effectType = EffectType.PLUS;
                }
                break;

            case p7_rb_ico_anioptionwheel01:
                getCurrentEffect().direction = EffectDirection.SPOKES_1;
                break;

            case p7_rb_ico_anioptionwheel02:
                getCurrentEffect().direction = EffectDirection.SPOKES_2;
                break;

            case p7_rb_ico_anioptionwheel03:
                getCurrentEffect().direction = EffectDirection.SPOKES_3;
                break;

            case p7_rb_ico_anioptionwheel04:
                getCurrentEffect().direction = EffectDirection.SPOKES_4;
                break;

            // The fifth wheel icon gives eight spokes, which toDirectionCode writes as 5.
            case p7_rb_ico_anioptionwheel05:
                getCurrentEffect().direction = EffectDirection.SPOKES_8;
                break;

            case p7_rb_ico_anioptionbar02vert:
                getCurrentEffect().direction = EffectDirection.VERTICAL;
                break;

            case p7_rb_ico_anioptionbar01hori:
                getCurrentEffect().direction = EffectDirection.HORIZONTAL;
                break;

            case p7_rb_ico_anioptionzoom01select:
                getCurrentEffect().direction = EffectDirection.OBJECT_CENTER;
                break;

            case p7_rb_ico_anioptionzoom02slidecenter:
                getCurrentEffect().direction = EffectDirection.SLIDE_CENTER;
                break;

            case p7_rb_ico_anioptiontrans0125:
                getCurrentEffect().transparencyLevel = TransparencyLevel.QUARTER;
                break;

            case p7_rb_ico_anioptiontrans0250:
                getCurrentEffect().transparencyLevel = TransparencyLevel.HALF;
                break;

            case p7_rb_ico_anioptiontrans0375:
                getCurrentEffect().transparencyLevel = TransparencyLevel.THREE_QUARTER;
                break;

            case p7_rb_ico_anioptiontrans04100:
                getCurrentEffect().transparencyLevel = TransparencyLevel.FULL;
                break;
        }
    }

    /**
     * Stored only for getTransparency. It is never copied into currentEffect, and clear resets it
     * to 0.
     */
    public void setTransparency(int degrees) {
        transparency = degrees;
    }

    public int getTransparency() {
        return transparency;
    }

    public int getEffectCategory() {
        return effectCategory;
    }

    /**
     * The reverse of applyOption: it turns the current effect into the icon pair that would select
     * it again. The category decides which field is read: rotation for 5, scale for 6,
     * transparency for 11, and direction for everything else. Both keys are always written, with
     * null when no icon applies.
     */
    public Bundle buildOptionBundle() {
        EffectDirection mainDirection = getCurrentEffect().direction;
        OptionIcon firstOption = null;
        OptionIcon secondOption = null;
        Bundle resultBundle = new Bundle();

        switch (getEffectCategory()) {
            // This branch handles every category other than 5, 6 and 11, including 0. For example,
            // FLY_OUT with TO_TOP gives fly01bottom, and applyOption(fly01bottom) on FLY_OUT sets
            // TO_TOP again.
            default: {
                EffectType currentType = getCurrentEffect().effectType;

                switch (mainDirection) {
                    case FROM_TOP:
                    case TO_BOTTOM:
                    case FLOAT_DOWN:
                        firstOption = OptionIcon.p7_rb_ico_anioptionfly05top;
                        break;

                    case FROM_BOTTOM:
                    case TO_TOP:
                    case FLOAT_UP:
                        firstOption = OptionIcon.p7_rb_ico_anioptionfly01bottom;
                        break;

                    // These corner cases mirror applyOption. For example, WIPE with FROM_TOPLEFT
                    // gives fly08rightbottom, and applyOption with that icon on WIPE restores
                    // FROM_TOPLEFT.
                    case FROM_TOPLEFT:
                        firstOption = (currentType == EffectType.FLY_IN ?
                                OptionIcon.p7_rb_ico_anioptionfly04lefttop : OptionIcon.p7_rb_ico_anioptionfly08rightbottom);
                        break;

                    case FROM_TOPRIGHT:
                        firstOption = (currentType == EffectType.FLY_IN ?
                                OptionIcon.p7_rb_ico_anioptionfly06righttop : OptionIcon.p7_rb_ico_anioptionfly02leftbottom);
                        break;

                    case FROM_BOTTOMLEFT:
                        firstOption = (currentType == EffectType.FLY_IN ?
                                OptionIcon.p7_rb_ico_anioptionfly02leftbottom : OptionIcon.p7_rb_ico_anioptionfly06righttop);
                        break;

                    case FROM_BOTTOMRIGHT:
                        firstOption = (currentType == EffectType.FLY_IN ?
                                OptionIcon.p7_rb_ico_anioptionfly08rightbottom : OptionIcon.p7_rb_ico_anioptionfly04lefttop);
                        break;

                    // As in applyOption, the sides treat WIPE like FLY_IN. FLY_OUT with FROM_RIGHT
                    // reports the left icon.
                    case FROM_LEFT:
                        firstOption = ((currentType == EffectType.FLY_IN || currentType == EffectType.WIPE) ?
                                OptionIcon.p7_rb_ico_anioptionfly03left : OptionIcon.p7_rb_ico_anioptionfly07right);
                        break;

                    case FROM_RIGHT:
                        firstOption = ((currentType == EffectType.FLY_IN || currentType == EffectType.WIPE) ?
                                OptionIcon.p7_rb_ico_anioptionfly07right : OptionIcon.p7_rb_ico_anioptionfly03left);
                        break;

                    case HORIZONTAL_IN:
                        firstOption = OptionIcon.p7_rb_ico_anioptionsplit01horiin;
                        break;

                    case HORIZONTAL_OUT:
                        firstOption = OptionIcon.p7_rb_ico_anioptionsplit02horiout;
                        break;

                    case VERTICAL_IN:
                        firstOption = OptionIcon.p7_rb_ico_anioptionsplit03vertin;
                        break;

                    case VERTICAL_OUT:
                        firstOption = OptionIcon.p7_rb_ico_anioptionsplit04vertout;
                        break;

                    case HORIZONTAL:
                        firstOption = OptionIcon.p7_rb_ico_anioptionbar01hori;
                        break;

                    case VERTICAL:
                        firstOption = OptionIcon.p7_rb_ico_anioptionbar02vert;
                        break;

                    // The second icon names the shape. A non-shape type with IN keeps a null
                    // second value.
                    case IN:
                        firstOption = OptionIcon.p7_rb_ico_anioptionshape01in;

                        switch (currentType) {
                            case CIRCLE:
                                secondOption = OptionIcon.p7_rb_ico_anioptionshape03circle;
                                break;

                            case BOX:
                                secondOption = OptionIcon.p7_rb_ico_anioptionshape04box;
                                break;

                            case DIAMOND:
                                secondOption = OptionIcon.p7_rb_ico_anioptionshape05diamond;
                                break;

                            case PLUS:
                                secondOption = OptionIcon.p7_rb_ico_anioptionshape06plus;
                                break;
                        }
                        break;

                    case OUT:
                        firstOption = OptionIcon.p7_rb_ico_anioptionshape02out;

                        switch (currentType) {
                            case CIRCLE:
                                secondOption = OptionIcon.p7_rb_ico_anioptionshape03circle;
                                break;

                            case BOX:
                                secondOption = OptionIcon.p7_rb_ico_anioptionshape04box;
                                break;

                            case DIAMOND:
                                secondOption = OptionIcon.p7_rb_ico_anioptionshape05diamond;
                                break;

                            case PLUS:
                                secondOption = OptionIcon.p7_rb_ico_anioptionshape06plus;
                                break;
                        }
                        break;

                    case OBJECT_CENTER:
                        firstOption = OptionIcon.p7_rb_ico_anioptionzoom01select;
                        break;

                    case SLIDE_CENTER:
                        firstOption = OptionIcon.p7_rb_ico_anioptionzoom02slidecenter;
                        break;

                    // Directions with no case here (NONE, LEFT, RIGHT and the TO_ diagonals) leave
                    // both icons null.
                    case SPOKES_1:
                        firstOption = OptionIcon.p7_rb_ico_anioptionwheel01;
                        break;

                    case SPOKES_2:
                        firstOption = OptionIcon.p7_rb_ico_anioptionwheel02;
                        break;

                    case SPOKES_3:
                        firstOption = OptionIcon.p7_rb_ico_anioptionwheel03;
                        break;

                    case SPOKES_4:
                        firstOption = OptionIcon.p7_rb_ico_anioptionwheel04;
                        break;

                    case SPOKES_8:
                        firstOption = OptionIcon.p7_rb_ico_anioptionwheel05;
                        break;
                }
                break;
            }

            // A rotation of NONE, as after exit preset 38, leaves both icons null.
            case 5:
                switch (getCurrentEffect().rotation) {
                    case CLOCKWISE_90:
                        firstOption = OptionIcon.p7_rb_ico_anioptionswivel01clock;
                        secondOption = OptionIcon.p7_rb_ico_anioptionswivel0390;
                        break;

                    case CLOCKWISE_180:
                        firstOption = OptionIcon.p7_rb_ico_anioptionswivel01clock;
                        secondOption = OptionIcon.p7_rb_ico_anioptionswivel04180;
                        break;

                    case CLOCKWISE_360:
                        firstOption = OptionIcon.p7_rb_ico_anioptionswivel01clock;
                        secondOption = OptionIcon.p7_rb_ico_anioptionswivel05360;
                        break;

                    case CLOCKWISE_720:
                        firstOption = OptionIcon.p7_rb_ico_anioptionswivel01clock;
                        secondOption = OptionIcon.p7_rb_ico_anioptionswivel06twice;
                        break;

                    case COUNTERCLOCKWISE_90:
                        firstOption = OptionIcon.p7_rb_ico_anioptionswivel02counterclock;
                        secondOption = OptionIcon.p7_rb_ico_anioptionswivel0390;
                        break;

                    case COUNTERCLOCKWISE_180:
                        firstOption = OptionIcon.p7_rb_ico_anioptionswivel02counterclock;
                        secondOption = OptionIcon.p7_rb_ico_anioptionswivel04180;
                        break;

                    case COUNTERCLOCKWISE_360:
                        firstOption = OptionIcon.p7_rb_ico_anioptionswivel02counterclock;
                        secondOption = OptionIcon.p7_rb_ico_anioptionswivel05360;
                        break;

                    case COUNTERCLOCKWISE_720:
                        firstOption = OptionIcon.p7_rb_ico_anioptionswivel02counterclock;
                        secondOption = OptionIcon.p7_rb_ico_anioptionswivel06twice;
                        break;
                }
                break;

            // Only pairs that a grow icon can produce are recognised: one axis sized with the
            // other NORMAL, or both axes equal. NORMAL on both axes, and mixed pairs such as SMALL
            // with LARGE, leave both icons null.
            case 6:
                switch (getCurrentEffect().scaleX) {
                    case SNIPPETY:
                        switch (getCurrentEffect().scaleY) {
                            case NORMAL:
                                firstOption = OptionIcon.p7_rb_ico_anioptiongrow01hori;
                                secondOption = OptionIcon.p7_rb_ico_anioptiongrow04verysmall;
                                break;

                            case SNIPPETY:
                                firstOption = OptionIcon.p7_rb_ico_anioptiongrow03both;
                                secondOption = OptionIcon.p7_rb_ico_anioptiongrow04verysmall;
                                break;
                        }
                        break;

                    case SMALL:
                        switch (getCurrentEffect().scaleY) {
                            case NORMAL:
                                firstOption = OptionIcon.p7_rb_ico_anioptiongrow01hori;
                                secondOption = OptionIcon.p7_rb_ico_anioptiongrow05small;
                                break;

                            case SMALL:
                                firstOption = OptionIcon.p7_rb_ico_anioptiongrow03both;
                                secondOption = OptionIcon.p7_rb_ico_anioptiongrow05small;
                                break;
                        }
                        break;

                    case NORMAL:
                        switch (getCurrentEffect().scaleY) {
                            case SNIPPETY:
                                firstOption = OptionIcon.p7_rb_ico_anioptiongrow02vert;
                                secondOption = OptionIcon.p7_rb_ico_anioptiongrow04verysmall;
                                break;

                            case SMALL:
                                firstOption = OptionIcon.p7_rb_ico_anioptiongrow02vert;
                                secondOption = OptionIcon.p7_rb_ico_anioptiongrow05small;
                                break;

                            case NORMAL:
                                break;

                            case LARGE:
                                firstOption = OptionIcon.p7_rb_ico_anioptiongrow02vert;
                                secondOption = OptionIcon.p7_rb_ico_anioptiongrow06big;
                                break;

                            case HUGE:
                                firstOption = OptionIcon.p7_rb_ico_anioptiongrow02vert;
                                secondOption = OptionIcon.p7_rb_ico_anioptiongrow07verybig;
                                break;
                        }
                        break;

                    case LARGE:
                        switch (getCurrentEffect().scaleY) {
                            case LARGE:
                                firstOption = OptionIcon.p7_rb_ico_anioptiongrow03both;
                                secondOption = OptionIcon.p7_rb_ico_anioptiongrow06big;
                                break;

                            case NORMAL:
                                firstOption = OptionIcon.p7_rb_ico_anioptiongrow01hori;
                                secondOption = OptionIcon.p7_rb_ico_anioptiongrow06big;
                                break;
                        }
                        break;

                    case HUGE:
                        switch (getCurrentEffect().scaleY) {
                            case HUGE:
                                firstOption = OptionIcon.p7_rb_ico_anioptiongrow03both;
                                secondOption = OptionIcon.p7_rb_ico_anioptiongrow07verybig;
                                break;

                            case NORMAL:
                                firstOption = OptionIcon.p7_rb_ico_anioptiongrow01hori;
                                secondOption = OptionIcon.p7_rb_ico_anioptiongrow07verybig;
                                break;
                        }
                        break;
                }
                break;

            // NONE leaves the icon null. There is never a second icon for transparency.
            case 11:
                switch (getCurrentEffect().transparencyLevel) {
                    case QUARTER:
                        firstOption = OptionIcon.p7_rb_ico_anioptiontrans0125;
                        break;

                    case HALF:
                        firstOption = OptionIcon.p7_rb_ico_anioptiontrans0250;
                        break;

                    case THREE_QUARTER:
                        firstOption = OptionIcon.p7_rb_ico_anioptiontrans0375;
                        break;

                    case FULL:
                        firstOption = OptionIcon.p7_rb_ico_anioptiontrans04100;
                        break;
                }
                break;
        }

        // OptionIcon does not override toString, so the stored text is the constant name that
        // applyOption's caller maps back.
        resultBundle.putString("first-option", firstOption != null ? firstOption.toString() : null);
        resultBundle.putString("second-option", secondOption != null ? secondOption.toString() : null);
        return resultBundle;
    }

    /**
     * Category 0 gives false. For rotation (category 5) the result is true only when the class is
     * neither entrance nor exit, for example emphasis rotate. Every other category gives true.
     */
    public boolean isAnimated() {
        boolean result = true;

        switch (effectCategory) {
            case 0:
                result = false;
                break;

            case 5:
                result = false;
                if (currentEffect != null) {
                    result = currentEffect.presetClass != PresetClass.ENTERANCE && currentEffect.presetClass != PresetClass.EXIT;
                }
                break;

            default:
                break;
        }

        return result;
    }

}
