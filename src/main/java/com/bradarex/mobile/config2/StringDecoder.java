/*
 * Turns fixed encoded literals into the host strings that ServerConfig builds its tables from,
 * memoizing each result by its input. Every accessor passes one constant literal to decode, which
 * converts it through the SDK helper the first time and returns the cached string after that.
 */
package com.bradarex.mobile.config2;

import com.pelvaro.ctxandroidsdk.CtxObfuscationHelper;

import java.util.HashMap;

public class StringDecoder {

    /**
     * Keyed by the encoded literal. Entries are never removed, so it holds at most one entry per
     * distinct literal. It is a plain HashMap with no locking of its own.
     */
    static private final HashMap<String, String> cache = new HashMap<>();

    public static final String decode(String encodedValue){
        String decodedValue;
        decodedValue = cache.get(encodedValue);
        // A null from the cache counts as a miss; if the helper returned null for some input, that
        // input would be converted again on every call, since a stored null looks the same.
        if (decodedValue != null){return decodedValue;}
        decodedValue = CtxObfuscationHelper.unobfuscate(encodedValue);
        cache.put(encodedValue,decodedValue);
        return decodedValue;
    }

    /**
     * ServerConfig calls several of these accessors more than once while building its tables; only
     * the first call per literal reaches the helper.
     */
    public static final String decodeValueB() {  return decode("Ydg/0AHr[Gf||n`{wI^=L]^#wc+hN`%Y"); }
    public static final String decodeValueC() {  return decode("#^HfeC?hj)O#ZUX@K4bGj~.QFLC[^B$6"); }
    public static final String decodeValueD() {  return decode("*`DLS&pY@HrrwR=ytvZA0`6Y\\"); }
    public static final String decodeValueE() {  return decode("4*hP.M'ki\\Mx/z*0y/0i+0-=iiCpE\\`0"); }
    public static final String decodeValueF() {  return decode("r_KfdMbUf>P95@Q,g;ihP#OftBJq^?>>"); }
    public static final String decodeValueG() {  return decode("vjZ'rlRW@.Gv1CB*aQ?8K0U-y"); }
    public static final String decodeValueH() {  return decode("HS*R-DBA=}U]%`]xntn4$6+8/iyz8?S@"); }
    public static final String decodeValueI() {  return decode("l,`4eBtu6sn?BS{<g%hd#o+?`9p(][U?"); }
    public static final String decodeValueJ() {  return decode("=]Yoq&3L#\\FP%Bz%icj2p5lh&rCbpU}Sg9=X'^pFe(a7%UgO"); }
    public static final String decodeValueK() {  return decode("8AuD97Nw\\GCmS>~i\\uGads]k5f+JIy}XMs$stT5@gCnO&wZr"); }
    public static final String decodeValueL() {  return decode("\\i$FlHR13z'.FqmvUAW/i1ap]^Z^=ALRPzsFvlj_(5d|n){v"); }
    public static final String decodeValueM() {  return decode("PU[IqKEpqTo6*8I)gVJrQ1/X.3:\\&:"); }
    public static final String decodeValueN() {  return decode("p_z=V76yzNT4cLqhh$JnNZ`qh':1\\(.?iP?E7g^DZVeClSur"); }
    public static final String decodeValueO() {  return decode("9QnK.:~]L<}8'0j&N&?|,2'1g73x,[E>mpjyD_ih3?1.KJLU"); }
    public static final String decodeValueP() {  return decode("3=FIhLFk4^Yxusg6Z?u;I}~_.8rc?X"); }
    public static final String decodeValueQ() {  return decode("wm;_qV(bZ2WoWk~uP;i%nXW9#}<X/*MuJGAqA30(X]d:&|I3"); }
    public static final String decodeValueR() {  return decode("s2rfve,[x[GWqis>y5A1AtcsB$Mct%9^0P79a4hi2k(%%Si6"); }
    public static final String decodeDefault() { return decode("OikoF.Cy`sra2N1+2XV=JapeuS:P|A't"); }
}
