/*
 * EditText for bank-card numbers that regroups input into blocks of four digits and can run a Luhn
 * checksum on the digits.
 */
package com.ralrenia.zshbapp.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 银行卡号输入框：每 4 位空一格，Luhn 校验
 */
public class BandCardEditText extends AppCompatEditText {
    private boolean formatting;

    public BandCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // replace below fires this watcher again; the flag makes that nested call return
                // at once.
                if (formatting) return;
                // Keeps digits only, so pasted text with dashes or letters is cleaned up as well.
                String digits = s.toString().replaceAll("\\D", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // Adds a space before every fourth digit after the first: "12345678" becomes
                    // "1234 5678".
                    if (i > 0 && i % 4 == 0) sb.append(' ');
                    sb.append(digits.charAt(i));
                }
                // Text that is already grouped is left alone, which avoids a needless rewrite.
                if (!sb.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), sb);
                    formatting = false;
                }
            }
        });
    }

    public String getBankCardText() {
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    public boolean isBankCard() {
        String number = getBankCardText();
        // Accepts only 16 to 19 digits after spaces are removed.
        if (!number.matches("\\d{16,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            // Doubles every second digit counting from the right and subtracts 9 above 9, so 7
            // gives 5. For 4111111111111111 the sum is 30, which passes.
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }
}
