/*
 * Lists the outcomes of getting a SAML token through the MDX layer, and converts the SDK's local
 * result into them. Each toString returns the constant's own name, so renaming a constant also
 * means updating its string. The conversion produces only Success, EmptyCursor, MDXLocalException,
 * NoCursor, NoProvider, MDXRemoteException and ShareFileSAMLFailure.
 */
package com.bradarex.mobile.mdx;

import com.pelvaro.mdx.sdk.DataSAMLTokenResult;

import app.log.core.Log2;

public enum MdxResult {
	Success() {
        @Override
        public String toString() {
            return "Success";
        }
    },
	NoProvider() {
        @Override
        public String toString() {
            return "NoProvider";
        }
    },

	NoCursor() {
        @Override
        public String toString() {
            return "NoCursor";
        }
    },

	EmptyCursor() {
        @Override
        public String toString() {
            return "EmptyCursor";
        }
    },

    MDXLocalException() {
        @Override
        public String toString() {
            return "MDXLocalException";
        }
    },

    MDXRemoteException() {
        @Override
        public String toString() {
            return "MDXRemoteException";
        }
    },

    RetriesExceeded() {
        @Override
        public String toString() {
            return "RetriesExceeded";
        }
    },

    MDXActivityTimeOut() {
        @Override
        public String toString() {
            return "MDXActivityTimeOut";
        }
    },

    ShareFileSAMLFailure() {
        @Override
        public String toString() {
            return "ShareFileSAMLFailure";
        }
    },

    UserNotLoggedInWorxHome() {
        @Override
        public String toString() {
            return "UserNotLoggedInWorxHome";
        }
    },
    MDXAccountDiffers() {
        @Override
        public String toString() {
            return "MDXAccountDiffers";
        }
    };

    /**
     * A null result maps to NoCursor, the same outcome as an SDK NoCursor. Any local result not
     * listed falls through to ShareFileSAMLFailure. For example, RemoteException maps to
     * MDXRemoteException and LocalException maps to MDXLocalException.
     */
    public static final MdxResult fromMdxResult(DataSAMLTokenResult result) {
        if (result == null) {
            Log2.debug("MDX", "Convert From MDX Result: null");
            return MdxResult.NoCursor;
        } else {
          Log2.debug("MDX", "Convert From MDX Result: " + result.localResult);
          switch (result.localResult) {
              case Success:
                  return MdxResult.Success;
              case EmptyCursor:
                  return MdxResult.EmptyCursor;
              case LocalException:
                  return MdxResult.MDXLocalException;
              case NoCursor:
                  return MdxResult.NoCursor;
              case NoProvider:
                  return MdxResult.NoProvider;
              case RemoteException:
                  return MdxResult.MDXRemoteException;
              default:
                  return MdxResult.ShareFileSAMLFailure;
          }
        }
    }
}
