/*
 * Defines the slide-show control API as abstract methods, along with the enums passed to it or
 * kept as option values, and returns one lazily built SlideShowControllerImpl from getInstance.
 * The package-private constructor keeps subclasses inside this package. A caller gets a
 * SlideShowParams from newParams, fills in its fields and hands it to startShow or endShow.
 * AnimationCountType, SlidePageMove and SlideEffectStopReason select cases that the implementation
 * maps to engine codes.
 */
package slideshow;

import app.recent.DocTypeHelper;

/**
 * SlideShowController class
 * 
 */
public abstract class SlideShowController extends DocTypeHelper {
	
	/**
	 * animation effect type
	 */
	public enum AnimationEffectLegacy {
		 /**
		  * Trailing numbers are the ordinals. This list holds SHAPES at 7, so from WHEEL on each
		  * constant is one higher than in AnimationEffect; for example, BUZZSAW is 41 here and 40
		  * there. The four shapes have no constants of their own here.
		  */
		 NONE									// 0
		,APPEAR									// 1	등장
		,FADE									// 2	페이드
		,FLY_IN									// 3	날아오기
		,FLOAT_IN								// 4	올라오기 
		,BREAKS									// 5	실선
		,WIPE									// 6	닦아내기
		,SHAPES									// 7	도형
		,WHEEL									// 8	바퀴
		,RANDOM_BARS							// 9	임의효과 막대
		,GROW_TURN								// 10	확대/축소 및 회전
		,ZOOM									// 11	확대/축소
		,ROTATE									// 12	회전
		,BOUNCE									// 13	바운드
		,PULSE									// 14	펄스
		,COLOR_PULSE							// 15	색상펄스
		,TEETER									// 16	흔들기
		,GROW_SHRINK							// 17	확대/축소
		,DESATURATE								// 18	선명도
		,DARKEN									// 19
		,LIGHTEN								// 20	밝기변경
		,TRANSPARENCY							// 21	투명도
		,OBJECT_COLOR               			// 22
		,COMPLEMENTARY_COLOR           			// 23
		,LINE_COLOR                   			// 24
		,FILL_COLOR                   			// 25
		,BRUSH_COLOR                  			// 26
		,FONT_COLOR                   			// 27
		,UNDERLINE                    			// 28      밑줄
		,BOLD_FLASH                   			// 29
		,BOLD_REVEAL                  			// 30
		,WAVES                        			// 31
		,BLINK                        			// 32
		,DISAPPEAR                    			// 33
		,FLY_OUT                      			// 34
		,FLOAT_OUT                    			// 35
		,SHRINK_TURN                  			// 36
		,LINEDOWN                     			// 37
		,OVALDOWN                     			// 38
		,ROTATEDOWN                   			// 39
		,REPEATHORIZONTALFIGU         			// 40
		,BUZZSAW                      			// 41      톱니형
		,NOT_SUPPORT                  			// 42
	}

	public enum AnimationEffect
	{
		 /**
		  * There is no SHAPES entry. Instead CIRCLE, BOX, DIAMOND and PLUS follow NOT_SUPPORT at
		  * 42 to 45, in the same order as in ShapeType, where the same names sit at 1 to 4.
		  */
		 NONE									// 0
		,APPEAR									// 1	등장
		,FADE									// 2	페이드
		,FLY_IN									// 3	날아오기
		,FLOAT_IN								// 4	올라오기
		,BREAKS									// 5	실선
		,WIPE									// 6	닦아내기
		,WHEEL									// 7	바퀴
		,RANDOM_BARS							// 8	임의효과 막대
		,GROW_TURN								// 9	확대/축소 및 회전
		,ZOOM									// 10	확대/축소
		,ROTATE									// 11	회전
		,BOUNCE									// 12	바운드
		,PULSE									// 13	펄스
		,COLOR_PULSE							// 14	색상펄스
		,TEETER									// 15	흔들기
		,GROW_SHRINK							// 16	확대/축소
		,DESATURATE								// 17	선명도
		,DARKEN									// 18
		,LIGHTEN								// 19	밝기변경
		,TRANSPARENCY							// 20	투명도
		,OBJECT_COLOR               			// 21
		,COMPLEMENTARY_COLOR           			// 22
		,LINE_COLOR                   			// 23
		,FILL_COLOR                   			// 24
		,BRUSH_COLOR                  			// 25
		,FONT_COLOR                   			// 26
		,UNDERLINE                    			// 27	밑줄
		,BOLD_FLASH                   			// 28	밝은 반짝임
		,BOLD_REVEAL                  			// 29
		,WAVES                        			// 30
		,BLINK                        			// 31
		,DISAPPEAR                    			// 32	사라지기
		,FLY_OUT                      			// 33	날아가기
		,FLOAT_OUT                    			// 34	내려가기
		,SHRINK_TURN                  			// 35
		,LINEDOWN                     			// 36	선내림
		,OVALDOWN                     			// 37	원내림
		,ROTATEDOWN                   			// 38
		,REPEATHORIZONTALFIGU         			// 39
		,BUZZSAW                      			// 40	톱니형
		,NOT_SUPPORT                  			// 41
		,CIRCLE									// 42	원
		,BOX									// 43	사각형
		,DIAMOND								// 44	다이아몬드
		,PLUS									// 45	십자
	}

	public enum TransitionDirection
	{
		 /**
		  * Ordinals 0 to 26 match TransitionDirectionBasic constant for constant. Ordinals 27 to
		  * 33 add the spoke counts and rotation centers, named as in SpokeCount and RotationCenter
		  * but at different ordinals; for example, SLIDE_CENTER is 33 here and 2 there.
		  */
		 NONE 									// 0	none
		,FROM_BOTTOM 							// 1
		,FROM_LEFT 								// 2
		,FROM_RIGHT 							// 3
		,FROM_TOP									// 4
		,FROM_BOTTOMLEFT 							// 5
		,FROM_BOTTOMRIGHT 							// 6
		,FROM_TOPLEFT 								// 7
		,FROM_TOPRIGHT								// 8
		,TO_BOTTOM 							// 9
		,LEFT 								// 10
		,RIGHT 								// 11
		,TO_TOP								// 12
		,TO_BOTTOMLEFT							// 13
		,TO_DOWNRIGHT							// 14
		,TO_TOPLEFT								// 15
		,TO_TOPRIGHT 							// 16
		,FLOAT_UP 							// 17
		,FLOAT_DOWN 							// 18
		,HORIZONTAL 							// 19
		,VERTICAL							// 20
		,IN 								// 21
		,OUT								// 22
		,HORIZONTAL_IN 								// 23
		,HORIZONTAL_OUT 								// 24
		,VERTICAL_IN 							// 25
		,VERTICAL_OUT 									// 26
		,SPOKES_1 							// 27
		,SPOKES_2 							// 28
		,SPOKES_3 								// 29
		,SPOKES_4								// 30
		,SPOKES_8								// 31
		,OBJECT_CENTER							// 32
		,SLIDE_CENTER							// 33
	}

	public enum TransitionDirectionBasic
	{
		 /**
		  * Holds only the 27 plain directions, so VERTICAL_OUT at 26 is the last ordinal.
		  */
		 NONE 
		,FROM_BOTTOM 
		,FROM_LEFT 
		,FROM_RIGHT 
		,FROM_TOP
		,FROM_BOTTOMLEFT 
		,FROM_BOTTOMRIGHT 
		,FROM_TOPLEFT 
		,FROM_TOPRIGHT
		,TO_BOTTOM
		,LEFT 
		,RIGHT 
		,TO_TOP
		,TO_BOTTOMLEFT 
		,TO_DOWNRIGHT
		,TO_TOPLEFT
		,TO_TOPRIGHT 
		,FLOAT_UP
		,FLOAT_DOWN
		,HORIZONTAL
		,VERTICAL
		,IN 
		,OUT
		,HORIZONTAL_IN 
		,HORIZONTAL_OUT 
		,VERTICAL_IN 
		,VERTICAL_OUT 
	}	

	public enum EffectTiming
	{
		 CLICKEFFECT 
		,WITHEFFECT 
		,AFTETEFFECT
	}
	
	public enum RevealAmount
	{
		 NONE 
		,QUARTER
		,HALF 
		,THREE_QUARTER 
		,FULL
	}

	public enum ThumbnailSize
	{
		 NONE 
		,SNIPPETY
		,SMALL 
		,NORMAL 
		,LARGE 
		,HUGE 
	}

	public enum SlideRotation
	{
		 /**
		  * Clockwise turns are 1 to 4 and counterclockwise turns 5 to 8, both in the order 90,
		  * 180, 360, 720, so each counterclockwise ordinal is its clockwise one plus 4.
		  */
		 NONE 
		,CLOCKWISE_90
		,CLOCKWISE_180
		,CLOCKWISE_360
		,CLOCKWISE_720 
		,COUNTERCLOCKWISE_90
		,COUNTERCLOCKWISE_180 
		,COUNTERCLOCKWISE_360 
		,COUNTERCLOCKWISE_720  
	}


	public enum AnimationPresetClass {
		 NONE			//	아무것도 아닙니다
		,EMPHASIS									//	강조
		,ENTERANCE								//	나타나기
		,EXIT									//	사라지기
		,MEDIACALL
		,PATH
		,CUSTOM_PATH
		,VERB
	}

	public enum RotationCenter {
		 NONE
		,OBJECT_CENTER 
		,SLIDE_CENTER
	}

	public enum SpokeCount {
		 /**
		  * Ordinals are not spoke counts: SPOKES_4 is 4 but SPOKES_8 is 5.
		  */
		 NONE
		,SPOKES_1 
		,SPOKES_2 
		,SPOKES_3 
		,SPOKES_4
		,SPOKES_8
	}

	public enum AnimationCategory {
		 /**
		  * Matches AnimationPresetClass without CUSTOM_PATH, so the two agree through PATH at 5,
		  * but VERB is 6 here and 7 there.
		  */
		 NONE	
		,EMPHASIS			// 강조 
		,ENTERANCE 			// 나타나기
		,EXIT 				// 사라지기
		,MEDIACALL			// 미디어
		,PATH 				// 동적경로
		,VERB 				// verb
	}



	public enum ShapeType {
		 NONE
		,CIRCLE									//	원
		,BOX									//	사각형
		,DIAMOND								//	다이아몬드
		,PLUS									//	십자
	}

	public enum AnimationCountType {
		 /**
		  * Chooses which engine counter animationCount reads; only FRAME_INDEX makes use of the
		  * frame index argument.
		  */
		 LIST
		,FRAME
		,FRAME_INDEX
	}
	
	public enum SlidePageMove {
		 /**
		  * isEffectNone sends each constant as a code one above its ordinal, from PREV as 1
		  * through PAGE as 5.
		  */
		 PREV
		,NEXT
		,FIRST
		,LAST
		,PAGE
	}
	
	public enum SlideEffectStopReason {
		 /**
		  * Only NORMAL reaches the engine as 0; the three waiting reasons become -1, -2 and -3 in
		  * declaration order.
		  */
		 NORMAL
		,NEXT_WAITING
		,PREV_WAITING
		,END_WAITING
	}
	
	/**
	 * A non-static inner class, so each instance needs an enclosing controller, which newParams
	 * supplies. All fields start at 0 or false, and the bridge passes them to the engine in
	 * declaration order.
	 */
	public class SlideShowParams {
		public int firstPage;
		public int pageCount;
		public int frameCount;
		public int frameIndex;
		public int width;
		public int height;
		public boolean loop;
	}
	
	public abstract boolean isNextEffect();
	public abstract int animationCount(AnimationCountType type, int nFrameIndex);
	public abstract void play(int firstPage, int pageCount, int frameCount, boolean loop);
	public abstract void stopEffect(SlideEffectStopReason reason);
	public abstract void endShow(SlideShowParams params);
	public abstract boolean isEffectNone(SlidePageMove type, int slideIndex);
	public abstract boolean isShowing(boolean effect);
	public abstract String getNoteText(int page);
	public abstract void playAsync(int firstPage, int pageCount, int frameCount, boolean loop);
	public abstract void setNoteText(String text);
	public abstract void startShow(SlideShowParams params);
	public abstract void continueShow();
	
	public abstract SlideShowParams newParams();

	private static volatile SlideShowController instance;

	/**
	 * Double-checked locking: the volatile field lets later callers skip the lock once the
	 * instance is published, and the second check stops two threads from both creating one.
	 */
	public static SlideShowController getInstance() {
		if (instance == null) {
			synchronized (SlideShowController.class) {
				if (instance == null) {
					instance = new SlideShowControllerImpl();
				}
			}
		}
		return instance;
	}

	SlideShowController() {
		super();
	}

}
