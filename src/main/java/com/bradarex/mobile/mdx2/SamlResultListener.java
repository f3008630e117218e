/*
 * A callback pair through which the SAML flow reports either the resulting secondary account or an
 * MdxResult failure status.
 */
package com.bradarex.mobile.mdx2;

import com.bradarex.mobile.mdx.MdxResult;
import com.bradarex.mvvm.account.SecondaryAccountViewModel;

public interface    SamlResultListener {

    void onSamlSucceeded(SecondaryAccountViewModel account);

    void onSamlFailure(MdxResult result);
}
