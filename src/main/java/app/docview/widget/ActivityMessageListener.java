/*
 * Callback taking a command code, four integer parameters and an object, and returning an int.
 */
package app.docview.widget;

public interface ActivityMessageListener {
	public int onActivityMsgProc(int nCmd, int nParam1, int nParam2, int nParam3, int nParam4, Object oParam);
}
