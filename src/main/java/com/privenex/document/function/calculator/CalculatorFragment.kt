/*
 * Runs a four-function calculator in a fragment. Digit, sign and point keys build a raw entry
 * string, operator keys move that entry into a stored left operand with a pending operator, and
 * "=" applies the operator in Double arithmetic. The raw entry and the formatted display are kept
 * apart: each key handler updates both, using three DecimalFormat builders to turn numbers into
 * grouped text. Flags record whether the last key was a digit, an operator or "=", which decides
 * whether the next digit replaces or extends the entry and whether the point key is accepted. The
 * host must call setDismissListener before the dismiss key is pressed.
 */
package com.privenex.document.function.calculator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import com.privenex.polarisoffice.R
import com.privenex.polarisoffice.databinding.CalculatorBinding
import com.privenex.porting.PLFragment
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * The fragment is its own click listener, so every key in the layout goes through one onClick
 * dispatcher.
 */
class CalculatorFragment : PLFragment(), View.OnClickListener {

    /**
     * Backing field for the view binding; it stays null until onCreateView inflates the layout.
     */
    private var _calculatorBinding: CalculatorBinding? = null
    /**
     * Reading this before onCreateView has set the backing field throws NullPointerException.
     */
    private val calculatorBinding get() = _calculatorBinding!!

    /**
     * Raw, unformatted entry. It may hold a leading "-", a trailing ".", or a Double string such
     * as "5.0" after "=", and it is empty right after an operator key.
     */
    private var mTextViewNumber: String = "" /* 0 ~ 999999999 */
    /**
     * True while the display shows the outcome of "=". While it is set, backClick refuses to edit
     * and pointClick starts a fresh "0." instead.
     */
    private var mIsResult: Boolean = false

    /**
     * Left operand; after each evaluation it holds the running result that the next operator works
     * on.
     */
    private var mLastInputNumber: Double = 0.toDouble() /* 사용자 마지막 입력 */
    /**
     * An empty string means no pending operator, and resultClick then returns without computing.
     */
    private var mLastInputOperator: String = "" /* 사용자 마지막 연산자 */

    /**
     * Set after a digit or a reset. pointClick acts only while this is true, so a point can't
     * follow an operator or another point.
     */
    private var mLastNumeric: Boolean = false
    /**
     * Set after an operator key or "=". The next digit then replaces the entry instead of
     * appending, and resultClick does nothing.
     */
    private var mLastOperator: Boolean = false

    /**
     * Must be set through setDismissListener before the dismiss key is pressed, or dismissButton
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mDismissListener: DismissListener

    fun setDismissListener(dismissListener: DismissListener) {
        mDismissListener = dismissListener
    }

    interface DismissListener {
        fun onCalculatorDismiss()
    }

    /********************************************
     * @fn         onCreateView
     * @brief      프래그먼트가 처음 생성될 때, 연결될 레이아웃이 어느 것인지 확인한다.
     *
     * @param      inflater
     * @param      container
     * @param      savedInstanceState
     *
     * @return     R.layout.calculator
     *******************************************/
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager itself adds the returned root to the
        // container.
        _calculatorBinding = CalculatorBinding.inflate(inflater, container, false)
        return calculatorBinding.root
    }

    /**********************************
     * @fn         onViewCreated
     * @brief      LayoutInflater Event Listener
     *
     * @param      view
     * @param      savedInstanceState
     *********************************/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every key reports to the same onClick, which tells the keys apart by view id.
        calculatorBinding.calZeroButton.setOnClickListener(this)
        calculatorBinding.calOneButton.setOnClickListener(this)
        calculatorBinding.calTwoButton.setOnClickListener(this)
        calculatorBinding.calThreeButton.setOnClickListener(this)
        calculatorBinding.calFourButton.setOnClickListener(this)
        calculatorBinding.calFiveButton.setOnClickListener(this)
        calculatorBinding.calSixButton.setOnClickListener(this)
        calculatorBinding.calSevenButton.setOnClickListener(this)
        calculatorBinding.calEightButton.setOnClickListener(this)
        calculatorBinding.calNineButton.setOnClickListener(this)

        calculatorBinding.calAdditionButton.setOnClickListener(this)
        calculatorBinding.calSubtractionButton.setOnClickListener(this)
        calculatorBinding.calMultiplicationButton.setOnClickListener(this)
        calculatorBinding.calDivisionButton.setOnClickListener(this)

        calculatorBinding.calPlusMinusButton.setOnClickListener(this)
        calculatorBinding.calPointButton.setOnClickListener(this)
        calculatorBinding.calBackButton.setOnClickListener(this)
        calculatorBinding.calCEButton.setOnClickListener(this)
        calculatorBinding.calCButton.setOnClickListener(this)
        calculatorBinding.calResultButton.setOnClickListener(this)
        calculatorBinding.calDismissButton.setOnClickListener(this)

        // Runs after the binding exists, so the display starts at "0" with a matching entry.
        initializeValue()
    }

    /**********************************
     * @fn         onClickListener
     * @brief      레이아웃 버튼 클릭 이벤트 설정
     *
     * @param      v
     *********************************/
    override fun onClick(v: View?) {
        // A null view matches no branch and is ignored.
        when (v?.id) {
            // Digit keys must be Button views, because numberClick casts to Button to read the
            // digit from the label.
            R.id.calZeroButton, R.id.calOneButton, R.id.calTwoButton, R.id.calThreeButton,
            R.id.calFourButton, R.id.calFiveButton, R.id.calSixButton, R.id.calSevenButton,
            R.id.calEightButton, R.id.calNineButton -> numberClick(v)

            // Operator keys must be ImageButton views, because operationClick casts them.
            R.id.calAdditionButton, R.id.calSubtractionButton, R.id.calMultiplicationButton, R.id.calDivisionButton -> operationClick(
                v
            )

            R.id.calCEButton -> clearEntryClick()

            R.id.calCButton -> clearClick()

            R.id.calPlusMinusButton -> plusMinusButton()

            R.id.calPointButton -> pointClick()

            R.id.calBackButton -> backClick()

            // Passing true makes resultClick write the result to the display; operationClick
            // passes false to fold a chain without showing it.
            R.id.calResultButton -> resultClick(true)

            R.id.calDismissButton -> {
                v?.alpha = 0.5f
                dismissButton()
            }
        }
    }

    /********************************************
     * @fn         convertToDecimalFormat
     * @brief      소숫점으로 나왔을 경우, #.########이 되도록 출력시키기 위함
     *
     * @param      void
     *
     * @return     DecimalFormat
     *******************************************/
    private fun convertToDecimalFormat(): DecimalFormat {
        // The decimal separator is forced to '.', while the grouping separator keeps the default
        // locale's symbol.
        val decimalFormatSymbols = DecimalFormatSymbols()
        decimalFormatSymbols.decimalSeparator = '.'
        // Groups thousands and keeps up to eight fraction digits, dropping trailing zeros: 1234.5
        // becomes "1,234.5" and 12.0 becomes "12".
        val numberFormat = DecimalFormat("###,###.########") // for formatting
        numberFormat.decimalFormatSymbols = decimalFormatSymbols
        return numberFormat
    }

    /********************************************
     * @fn         convertToPointDecimalFormat
     * @brief      소숫점으로 나왔을 경우, #.0#######이 되도록 출력시키기 위함
     *
     * @param      void
     *
     * @return     DecimalFormat
     *******************************************/
    private fun convertToPointDecimalFormat(): DecimalFormat {
        val decimalFormatSymbols = DecimalFormatSymbols()
        decimalFormatSymbols.decimalSeparator = '.'
        // The "0" before the point keeps a leading zero, and the "0" after it forces at least one
        // fraction digit, so "12." shows as "12.0" and "0." as "0.0".
        val numberFormat = DecimalFormat("###,##0.0#######")
        numberFormat.decimalFormatSymbols = decimalFormatSymbols
        return numberFormat
    }

    /********************************************
     * @fn         convertToPointMinusDecimalFormat
     * @brief      소숫점으로 나왔을 경우, (-)#.0#######이 되도록 하기 위함
     *
     * @param      void
     *
     * @return     DecimalFormat
     *******************************************/
    private fun convertToPointMinusDecimalFormat(): DecimalFormat {

        val decimalFormatSymbols = DecimalFormatSymbols()
        decimalFormatSymbols.decimalSeparator = '.'
        // The leading "-" is a literal prefix, so formatting the positive 12.0 yields "-12.0";
        // callers pass the absolute value.
        val numberFormat = DecimalFormat("-###,##0.0#######")
        numberFormat.decimalFormatSymbols = decimalFormatSymbols
        return numberFormat
    }

    /********************************************
     * @fn         initializeValue
     * @brief      계산기 초기 상태로 설정합니다.
     *
     * @param      void
     *
     * @return     void
     *******************************************/
    private fun initializeValue() {
        // Only the entry and display are reset here; callers clear the operator state and flags
        // they need.
        calculatorBinding.calTextView.text = "0"
        mTextViewNumber = "0"
        mLastNumeric = true
        calculatorBinding.calTextView.setTextIsSelectable(true)
    }

    /********************************************
     * @fn         numberClick
     * @brief      계산기 숫자버튼 클릭설정입니다.
     *
     * @param      view
     *
     * @return     void
     *******************************************/
    private fun numberClick(view: View?) {

        // The nine-character cap counts "-" and "." too. It is skipped after an operator or "="
        // because the entry then still holds the previous number, such as "1.23456789E9", which
        // the next digit replaces.
        if (!mLastOperator && mTextViewNumber.length >= MAX_NUMBER_LENGTH)
            return

        // A display of "0" or "-0", or the state right after an operator, makes the digit start a
        // new entry, so "0" then "7" gives "7", not "07".
        if (calculatorBinding.calTextView.text.toString() == ZERO
            || calculatorBinding.calTextView.text.toString() == "-" + ZERO
            || mLastOperator
        ) {
            mTextViewNumber = (view as Button).text.toString()
            calculatorBinding.calTextView.text = mTextViewNumber
        } else {

            mTextViewNumber += (view as Button).text

            // BigDecimal keeps the typed scale, so "12.0" still contains a point and is shown with
            // the point format as "12.0" rather than "12".
            val checkPoint = BigDecimal(mTextViewNumber)

            /* 소숫점이 있다면?? */
            if (checkPoint.toString().contains(".")) {
                calculatorBinding.calTextView.text =
                    convertToPointDecimalFormat().format(BigDecimal(mTextViewNumber))
            } else
                calculatorBinding.calTextView.text =
                    convertToDecimalFormat().format(BigDecimal(mTextViewNumber))
        }

        mLastNumeric = true
        mLastOperator = false
        mIsResult = false
    }

    /********************************************
     * @fn         operationClick
     * @brief      계산기 사칙연산자 클릭설정입니다.
     *
     * @param      view
     *
     * @return     void
     *******************************************/
    private fun operationClick(view: View?) {
        // With a pending operator and a fresh entry, the pending operation is evaluated first
        // without touching the display, so 2 + 3 * leaves "5.0" in the entry to become the new
        // left operand.
        if (mLastInputOperator != "" && !mLastOperator)
            resultClick(false)

        // Pressing a second operator right after one only replaces the pending operator.
        when ((view as ImageButton).id) {
            R.id.calAdditionButton -> mLastInputOperator = ADDITION
            R.id.calSubtractionButton -> mLastInputOperator = SUBTRACTION
            R.id.calMultiplicationButton -> mLastInputOperator =
                MULTIPLICATION
            R.id.calDivisionButton -> mLastInputOperator = DIVISION
        }

        // An empty entry means an operator was just pressed, and the left operand then stays as it
        // is.
        if (mTextViewNumber.isNotEmpty()) {
            mLastInputNumber = java.lang.Double.parseDouble(mTextViewNumber)
            mTextViewNumber = ""
        }

        mLastNumeric = false
        mLastOperator = true
    }

    /********************************************
     * @fn         backClick
     * @brief      계산기 지움 버튼클릭 설정입니다.
     *
     * @param      void
     *
     * @return     void
     *******************************************/
    private fun backClick() {
        val checkNumber = ZERO

        // Nothing is removed from a "0" entry, from an empty one just after an operator, or from a
        // shown result.
        if (mTextViewNumber != checkNumber && mTextViewNumber.isNotEmpty() && !mIsResult) {

            mTextViewNumber = mTextViewNumber.substring(0, mTextViewNumber.length - 1)

            // Removing the last digit of "-5" leaves just "-", which cannot be formatted, so the
            // entry and display fall back to "0".
            if (mTextViewNumber != "" && mTextViewNumber != SUBTRACTION) {
                calculatorBinding.calTextView.text =
                    convertToDecimalFormat().format(BigDecimal(mTextViewNumber))
            } else {
                mTextViewNumber = checkNumber
                calculatorBinding.calTextView.text = checkNumber
            }
        }

    }

    /********************************************
     * @fn         clearEntryClick
     * @brief      계산기 "CE" 버튼클릭 설정입니다.
     *
     * @param      void
     *
     * @return     void
     *******************************************/
    private fun clearEntryClick() {
        // CE resets only the entry; the pending operator and left operand remain, so 5 + 3 CE 4 =
        // gives 9.
        initializeValue()
        mLastOperator = false
        mIsResult = false
    }

    /********************************************
     * @fn         clearClick
     * @brief      계산기 "C" 버튼클릭 설정입니다.
     *
     * @param      void
     *
     * @return     void
     *******************************************/
    private fun clearClick() {
        // C also drops the pending operator and left operand, which starts a fresh calculation.
        initializeValue()
        mLastOperator = false
        mLastInputOperator = ""
        mLastInputNumber = 0.toDouble()
        mIsResult = false
    }

    /********************************************
     * @fn         plusMinusButton
     * @brief      "(-)" 버튼클릭 설정입니다.
     *
     * @param      void
     *
     * @return     void
     *******************************************/
    private fun plusMinusButton() {
        // Right after an operator the entry is empty and becomes "0"; otherwise BigDecimal flips
        // the sign, so "12.5" becomes "-12.5".
        mTextViewNumber = if (mTextViewNumber.isEmpty()) {
            ZERO
        } else {
            BigDecimal(mTextViewNumber).negate().toString()
        }

        // Entries longer than twelve characters, such as a negated result in exponent form, are
        // shown raw instead of formatted.
        calculatorBinding.calTextView.text = if (mTextViewNumber.length > 12) {
            mTextViewNumber
        } else {
            convertToDecimalFormat().format(BigDecimal(mTextViewNumber))
        }
    }

    /********************************************
     * @fn         pointClick
     * @brief      "." 버튼클릭 설정입니다.
     *
     * @param      void
     *
     * @return     void
     *******************************************/
    private fun pointClick() {

        // After "=", the point starts a new entry of "0." rather than extending the result.
        if (mIsResult) {
            mTextViewNumber = ZERO
            mLastNumeric = true
        }

        if (mTextViewNumber.length >= MAX_NUMBER_LENGTH)
            return

        // The point is accepted only after a digit or a reset; after an operator, or after a point
        // already typed, the key does nothing.
        if (mLastNumeric) {

            val pointCheck = BigDecimal(mTextViewNumber)

            if (!pointCheck.toString().contains(".")) {

                if (mTextViewNumber.isEmpty())
                    mTextViewNumber = ZERO

                val pointNumber = convertToDecimalFormat().format(
                    BigDecimal(mTextViewNumber)
                )

                // A negative entry such as "-12" becomes the entry "-12." and is shown as "-12.0"
                // through the prefixed format.
                if (pointNumber.contains(SUBTRACTION)
                ) {
                    /* 부호는 포맷의 "-" 접두사로 표시하므로 절댓값으로 출력 */
                    val positiveNumber =
                        BigDecimal(mTextViewNumber).negate().toString()

                    mTextViewNumber += "."
                    val pointText = "$positiveNumber."
                    calculatorBinding.calTextView.text =
                        convertToPointMinusDecimalFormat().format(pointText.toDouble())
                } else {
                    // A positive "12" becomes the entry "12." and is shown as "12.0"; the next
                    // digit replaces the placeholder zero, giving "12.5".
                    mTextViewNumber += "."
                    calculatorBinding.calTextView.text =
                        convertToPointDecimalFormat().format(mTextViewNumber.toDouble())
                }
                // Clearing mLastOperator lets the next digit append to "0." even right after a
                // result.
                mLastNumeric = false
                mLastOperator = false
                mIsResult = false
            }
        }

    }

    /********************************************
     * @fn         resultClick
     * @brief      계산기 "=" 버튼클릭 설정입니다.
     *
     * @param      checkLastNumber
     *
     * @return     void
     *******************************************/
    private fun resultClick(checkLastNumber: Boolean) {
        val checkNumber = ZERO

        // A zero divisor is skipped: "Infinity" would become the entry, which ± cannot parse.
        if ((mTextViewNumber != checkNumber || mLastInputOperator != DIVISION) && !mLastOperator && mTextViewNumber.isNotEmpty()) {

            // The condition also skips evaluation when the last key was an operator or "=", so
            // pressing "=" repeatedly changes nothing.
            val secondNumber =
                java.lang.Double.parseDouble(mTextViewNumber)

            // With no pending operator the else branch returns, leaving the entry and display
            // unchanged.
            mLastInputNumber = when (mLastInputOperator) {
                ADDITION -> mLastInputNumber + secondNumber
                SUBTRACTION -> mLastInputNumber - secondNumber
                MULTIPLICATION -> mLastInputNumber * secondNumber
                DIVISION -> mLastInputNumber / secondNumber
                else -> return
            }

            // Only the "=" key updates the display. Results longer than twelve formatted
            // characters fall back to Double.toString, so 123456789 * 10 shows "1.23456789E9"
            // instead of "1,234,567,890".
            if (checkLastNumber) {
                calculatorBinding.calTextView.text =
                    if (convertToDecimalFormat().format(mLastInputNumber).length > 12) {
                        mLastInputNumber.toString()
                    } else {
                        convertToDecimalFormat().format(mLastInputNumber)
                    }
                // The pending operator and left operand are kept, so a new entry followed by "="
                // applies the same operator to this result.
                mLastOperator = true
                mIsResult = true
            }
            // The result becomes the entry as a Double string such as "5.0", which an operator key
            // then parses back as the left operand.
            mTextViewNumber = mLastInputNumber.toString()
        }
    }

    /********************************************
     * @fn         dismissButton
     * @brief      종료 버튼클릭 설정입니다.
     *
     * @param      void
     *
     * @return     void
     *******************************************/
    private fun dismissButton() {
        initializeValue()
        // Removes this fragment through the parent fragment manager, then notifies the host.
        parentFragmentManager.beginTransaction().remove(this).commit()
        mDismissListener.onCalculatorDismiss()
    }

    companion object {
        /**
         * Counts every character of the raw entry, including "-" and ".", so "-1234.56" uses
         * eight.
         */
        private const val MAX_NUMBER_LENGTH = 9    // 입력할 수 있는 최대 숫자 9자리
        private const val ADDITION = "+"        // 더하기 버튼 클릭 시 연산자
        /**
         * Also serves as the minus sign when backClick and pointClick inspect the entry.
         */
        private const val SUBTRACTION = "-"        // 빼기 버튼 클릭 시 연산자
        private const val MULTIPLICATION = "*"    // 곱하기 버튼 클릭 시 연산자
        private const val DIVISION = "/"        // 나누기 버튼 클릭 시 연산자
        /**
         * Compared with the raw entry and the display to detect an untouched or reset value.
         */
        private const val ZERO = "0"            // 기본 상태값
    }

}
