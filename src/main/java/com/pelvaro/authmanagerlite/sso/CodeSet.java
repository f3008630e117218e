/*
 * Holds five fixed integer codes, gathered into one set in the constructor; getCodes returns a set
 * made from it with toSet on each call.
 */
package com.pelvaro.authmanagerlite.sso;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class CodeSet {
    private final int firstCode = -165073;
    private final int secondCode = 6409724;
    private final int thirdCode = 6432821;
    private final int fourthCode = 1769105;
    private final int fifthCode = 2344333;

    @NotNull
    private final Set<Integer> codes;

    @NotNull
    public final Set<Integer> getCodes() {
        return CollectionsKt.toSet(this.codes);
    }

    public CodeSet() {
        // Field initializers have already run here, so all five values are set when the set is
        // built.
        this.codes = SetsKt.setOf(new Integer[]{this.firstCode, this.secondCode, this.thirdCode, this.fourthCode, this.fifthCode});
    }
}
