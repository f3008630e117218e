package app.validation;

import java.util.regex.Pattern;

public class EmailValidator extends ValidatedValue2<String> {

    private static final Pattern EMAIL_PATTERN = Pattern.compile(".+@.+\\..[a-z]+");

    @Override
    protected boolean validate(String val) {
        return val != null && !val.isEmpty() && EMAIL_PATTERN.matcher(val).matches();
    }

}
