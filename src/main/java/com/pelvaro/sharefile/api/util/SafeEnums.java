package com.pelvaro.sharefile.api.util;

import com.pelvaro.sharefile.api.logging.ApiLogger;

/**
 * Utility methods that perform operations that are valid for Enums but embedding them
 * inside a Try-Catch block allows for graceful logging when such an operation may not
 * make sense.
 *
 */
public class SafeEnums
{
    /**
     * Helper method to convert a text name of a class to an actual Class.
     * 
     * 
     * @param fullyQualifiedClassName class name, optionally wrapped as a generic type argument
     * @return Class type instance or null if it can't be converted to one
     */
    public static Class classForName(final String fullyQualifiedClassName)
    {
        Class<?> clazz = null;

        // A null or empty name skips the lookup and returns null without logging.
        if(fullyQualifiedClassName != null && fullyQualifiedClassName.length() != 0) {
	        try
	        {
	        	String className = fullyQualifiedClassName;
	        	
	        	// for a generic name such as List<TypeX>, use the type argument
	        	int xx = className.indexOf("<");
	        	// Keeps the text between the first '<' and the last character, e.g.
	        	// "java.util.List<java.lang.String>" gives "java.lang.String". The last character
	        	// is dropped whatever it is, and an inner '<' stays in the result.
	        	if (xx > -1) {
	        		className = className.substring(xx + 1, className.length() - 1);
	        	}
	        	
	            clazz = Class.forName(className);
	        }
	        catch(Exception e)
	        {
	            // Any exception, including ClassNotFoundException, is logged and the method
	            // returns null.
	            ApiLogger.logThrowable("SafeEnumHelpers", e);
	        }
        }
        
        return clazz;
    }
    
    
    /**
     * Helper method to convert a text value to an expected Enum type.
     * 
     * 
     * @param clazz Enum type to convert to
     * @param valueOfEnum String representation that corresponds to a value of Enum type
     * @return Enum instance or null if there is no valid equivalent
     */
    public static <T extends Enum<T>> T valueOfEnum(final Class<T> clazz, final String valueOfEnum)
    {
    	T retValue = null; // default

    	// A null class or value returns null. The name must match the constant name exactly, case
    	// included.
    	if ((clazz != null) && (valueOfEnum != null)) {
    		try {
    			retValue = Enum.valueOf(clazz, valueOfEnum);
    		} catch(IllegalArgumentException e) {
    			ApiLogger.logDebug("SafeEnumHelper", e.getLocalizedMessage());
    		}
        }
    	
        return retValue;
    }
}
