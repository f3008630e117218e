/*
 * Turns trace-level log records into calls on an AnalyticsTracker. writeRecord scans a record's
 * arguments for a SessionState, an AppEvent, a location (explicit LocationRecord, or one built
 * from an EventAction or ScreenName) and SessionInfoValues, then routes by event kind to session
 * handling, session parameters, screen tracking, writeFolderNav, writeHelper or the table-driven
 * writeEvent. The static table gives each AppEvent four AnalyticsEvents chosen by the state's
 * phase, and its single-phase slot also serves as the timing event when a timed operation
 * finishes. Flushing is forwarded to the optional LogWriters, plain text is refused and clear does
 * nothing.
 */
package app.analytics;

import java.util.HashMap;

import app.log.core.LogLevel;
import app.log.core.LogRecord;
import app.log.core.LogWriter;
import app.log.core.LogWriters;
import app.model.item.RootType;
import app.session.AppEvent;
import app.session.LocationRecord;
import app.session.SessionInfoValues;
import app.session.SessionState;

public class AnalyticsWriter implements LogWriter {

  // Per event kind: start, stop-done, stop-cancelled/aborted, single.
  private static final HashMap<AppEvent, AnalyticsEvent[]> actionsByKind;
  /**
   * Slots are tested against this with ==, so rows must use this same constant to mean "emit
   * nothing" for a phase.
   */
  private static final AnalyticsEvent noAction = AnalyticsEvent.None;

  static {
    actionsByKind = new HashMap<>();

    // A start emits LaunchStart, a done, cancelled or aborted stop all emit LaunchFinish, and
    // LaunchTiming is both the single-phase event and, through defaultActionFor, the timing event
    // sent when a launch finishes.
    actionsByKind.put(AppEvent.AppLaunching, new AnalyticsEvent[]{
      AnalyticsEvent.LaunchStart,
      AnalyticsEvent.LaunchFinish,
      AnalyticsEvent.LaunchFinish,
      AnalyticsEvent.LaunchTiming
    });
    // Rows like this emit only in the single phase: a start returns false in writeEvent, but a
    // finished state still sends a timing under the single-slot event (here EnterBackground) when
    // elapsed time is positive.
    actionsByKind.put(AppEvent.Background, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.EnterBackground
    });
    actionsByKind.put(AppEvent.Foreground, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.EnterForeground
    });
    // writeHelper reads only the single slot of this row.
    actionsByKind.put(AppEvent.Helper, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.HelperMode
    });
    actionsByKind.put(AppEvent.Exit, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.Exit
    });

    actionsByKind.put(AppEvent.AddAccount, new AnalyticsEvent[]{
      AnalyticsEvent.AddAccountStart,
      AnalyticsEvent.AddAccountFinish,
      AnalyticsEvent.AddAccountFinish,
      AnalyticsEvent.AddAccountTiming
    });
    actionsByKind.put(AppEvent.SelectAccount, new AnalyticsEvent[]{
      AnalyticsEvent.SelectAccountStart,
      AnalyticsEvent.SelectAccountFinish,
      AnalyticsEvent.SelectAccountFinish,
      AnalyticsEvent.SelectAccountTiming
    });
    actionsByKind.put(AppEvent.DeleteAccount, new AnalyticsEvent[]{
      AnalyticsEvent.DeleteAccountStart,
      AnalyticsEvent.DeleteAccountFinish,
      AnalyticsEvent.DeleteAccountFinish,
      AnalyticsEvent.DeleteAccountTiming
    });
    actionsByKind.put(AppEvent.CellularSyncChanged, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.CellularSyncAllowed
    });
    actionsByKind.put(AppEvent.CellularTransferChanged, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.CellularTransferAllowed
    });
    actionsByKind.put(AppEvent.CreateFolder, new AnalyticsEvent[]{
      AnalyticsEvent.CreateFolderStart,
      AnalyticsEvent.CreateFolderFinish,
      AnalyticsEvent.CreateFolderFinish,
      AnalyticsEvent.CreateFolderTiming
    });
    actionsByKind.put(AppEvent.CreateFile, new AnalyticsEvent[]{
      AnalyticsEvent.CreateFileStart,
      AnalyticsEvent.CreateFileFinish,
      AnalyticsEvent.CreateFileFinish,
      AnalyticsEvent.CreateFileTiming
    });
    actionsByKind.put(AppEvent.CreateConnector, new AnalyticsEvent[]{
      AnalyticsEvent.CreateConnectorStart,
      AnalyticsEvent.CreateConnectorFinish,
      AnalyticsEvent.CreateConnectorFinish,
      AnalyticsEvent.CreateConnectorTiming
    });
    actionsByKind.put(AppEvent.CreateNote, new AnalyticsEvent[]{
      AnalyticsEvent.CreateNoteStart,
      AnalyticsEvent.CreateNoteFinish,
      AnalyticsEvent.CreateNoteFinish,
      AnalyticsEvent.CreateNoteTiming
    });
    actionsByKind.put(AppEvent.CreateFolderWidget, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.CreateFolderWidget
    });
    actionsByKind.put(AppEvent.ConnectionChanged, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.ConnectionChanged
    });
    actionsByKind.put(AppEvent.Details, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.Item
    });
    actionsByKind.put(AppEvent.ThumbnailFetching, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.ThumbnailFetchtime
    });
    // writeRecord routes FolderNav to writeFolderNav, which picks TopFolder and FolderNavTime
    // itself, so this row is not read on that path.
    actionsByKind.put(AppEvent.FolderNav, new AnalyticsEvent[]{
      AnalyticsEvent.TopFolder,
      noAction, noAction,
      AnalyticsEvent.FolderNavTime
    });
    actionsByKind.put(AppEvent.EditFile, new AnalyticsEvent[]{
      AnalyticsEvent.EditFileStart,
      AnalyticsEvent.EditFileFinish,
      AnalyticsEvent.EditFileFinish,
      AnalyticsEvent.EditFileTiming
    });
    actionsByKind.put(AppEvent.ViewFile, new AnalyticsEvent[]{
      AnalyticsEvent.ViewFileStart,
      AnalyticsEvent.ViewFileFinish,
      AnalyticsEvent.ViewFileFinish,
      AnalyticsEvent.ViewFileTiming
    });
    actionsByKind.put(AppEvent.External, new AnalyticsEvent[]{
      AnalyticsEvent.ExtAppStart,
      AnalyticsEvent.ExtAppFinish,
      AnalyticsEvent.ExtAppFinish,
      AnalyticsEvent.ExtAppTiming
    });
    actionsByKind.put(AppEvent.MediaCapture, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.Capture
    });
    actionsByKind.put(AppEvent.MediaSelect, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.Select
    });
    actionsByKind.put(AppEvent.PinpassEnabledAdmin, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.PinPassCodeEnabledAdmin
    });
    actionsByKind.put(AppEvent.PinpassEnabledUser, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.PinPassCodeEnabledUser
    });
    actionsByKind.put(AppEvent.PinpassDisabled, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.PinPassCodeDisabled
    });
    actionsByKind.put(AppEvent.BiometricsEnabled, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.BiometricsEnabled
    });
    actionsByKind.put(AppEvent.BiometricsDisabled, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.BiometricsDisabled
    });

    actionsByKind.put(AppEvent.Share, new AnalyticsEvent[]{
      AnalyticsEvent.SharefileStart,
      AnalyticsEvent.SharefileFinish,
      AnalyticsEvent.SharefileFinish,
      AnalyticsEvent.SharefileTiming
    });
    actionsByKind.put(AppEvent.ShareRecipients, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.Recipients
    });
    actionsByKind.put(AppEvent.ShareAddressbookSelected, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.Addressbook
    });
    actionsByKind.put(AppEvent.ShareAddressbook, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.AddressbookEnumtime
    });
    actionsByKind.put(AppEvent.QueuePause, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.QueuePause
    });
    actionsByKind.put(AppEvent.QueueResume, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.QueueResume
    });
    actionsByKind.put(AppEvent.QueueRemove, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.QueueRemoveItem
    });
    actionsByKind.put(AppEvent.QueueRemoveAll, new AnalyticsEvent[]{
      noAction, noAction, noAction, AnalyticsEvent.QueueRemoveAll
    });
    actionsByKind.put(AppEvent.RequestFile, new AnalyticsEvent[]{
      AnalyticsEvent.RequestSharefileStart,
      AnalyticsEvent.RequestSharefileFinish,
      AnalyticsEvent.RequestSharefileFinish,
      AnalyticsEvent.RequestSharefileTiming
    });
    actionsByKind.put(AppEvent.RequestRecipients,
      new AnalyticsEvent[]{noAction, noAction, noAction, AnalyticsEvent.RequestRecipients});
    actionsByKind.put(AppEvent.RequestAddressbookSelected,
      new AnalyticsEvent[]{noAction, noAction, noAction, AnalyticsEvent.RequestAddressbook});
    actionsByKind.put(AppEvent.RequestAddressbook,
      new AnalyticsEvent[]{noAction, noAction, noAction, AnalyticsEvent.RequestAddressbookEnumtime});
    actionsByKind.put(AppEvent.Adduser,
      new AnalyticsEvent[]{
        AnalyticsEvent.AdduserStart,
        AnalyticsEvent.AdduserFinish,
        AnalyticsEvent.AdduserFinish,
        AnalyticsEvent.AdduserTiming});
    actionsByKind.put(AppEvent.AdduserRecipients,
      new AnalyticsEvent[]{noAction, noAction, noAction, AnalyticsEvent.AdduserRecipients});
    actionsByKind.put(AppEvent.AdduserAddressbookSelected,
      new AnalyticsEvent[]{noAction, noAction, noAction, AnalyticsEvent.AdduserAddressbook});
    actionsByKind.put(AppEvent.AdduserAddressbook,
      new AnalyticsEvent[]{noAction, noAction, noAction, AnalyticsEvent.AdduserAddressbookEnumtime});
    actionsByKind.put(AppEvent.FirstTimeAddAccount,
      new AnalyticsEvent[]{noAction, noAction, noAction, AnalyticsEvent.Ftuaddaccount});
    actionsByKind.put(AppEvent.AddToSync,
      new AnalyticsEvent[]{noAction, noAction, noAction, AnalyticsEvent.AddtoSync});
    actionsByKind.put(AppEvent.RemoveFromSync, new AnalyticsEvent[]
      {noAction, noAction, noAction, AnalyticsEvent.RemoveFromSync});
    actionsByKind.put(AppEvent.RemoveCachedFiles,
      new AnalyticsEvent[]{noAction, noAction, noAction, AnalyticsEvent.RemoveCacheFiles});
    actionsByKind.put(AppEvent.CaptureMedia,
      new AnalyticsEvent[]{noAction, noAction, noAction, AnalyticsEvent.Capture});
    actionsByKind.put(AppEvent.SelectMedia,
      new AnalyticsEvent[]{noAction, noAction, noAction, AnalyticsEvent.Select});
    // With noAction in the single slot, a finished share sends ShareEmailFinish but no timing
    // event.
    actionsByKind.put(AppEvent.ShareWithEmail,
      new AnalyticsEvent[]{
        AnalyticsEvent.ShareEmail,
        AnalyticsEvent.ShareEmailFinish,
        AnalyticsEvent.ShareEmailFinish,
        noAction});
    // For these transfer rows a cancelled or aborted stop maps to noAction, so only a successful
    // stop emits the finish event, and no timing is sent because the single slot is noAction.
    actionsByKind.put(AppEvent.DownloadSync, new AnalyticsEvent[]
      {AnalyticsEvent.DownloadFileStartSync, AnalyticsEvent.DownloadFileFinishSync, noAction, noAction});
    actionsByKind.put(AppEvent.UploadOnDemand, new AnalyticsEvent[]
      {AnalyticsEvent.UploadFileStartOndemand, AnalyticsEvent.UploadFileFinishOndemand, noAction, noAction});
    actionsByKind.put(AppEvent.DownloadOnDemand, new AnalyticsEvent[]
      {AnalyticsEvent.DownloadFileStartOndemand, AnalyticsEvent.DownloadFileFinishOndemand, noAction, noAction});
    actionsByKind.put(AppEvent.DashPrefChanged, new AnalyticsEvent[]
      {noAction, noAction, noAction, AnalyticsEvent.DashPrefChanged});
    actionsByKind.put(AppEvent.MdxMigrateDownloadFromAppStore, new AnalyticsEvent[]
      {noAction, noAction, noAction, AnalyticsEvent.MDXMigrateDowloadFromAppStore});

    actionsByKind.put(AppEvent.NPSDisplayed, new AnalyticsEvent[]
      {noAction, noAction, noAction, AnalyticsEvent.NPSDisplayed});
    actionsByKind.put(AppEvent.NPSSubmitted, new AnalyticsEvent[]
      {noAction, noAction, noAction, AnalyticsEvent.NPSSubmitted});
    actionsByKind.put(AppEvent.NPSCancelled, new AnalyticsEvent[]
      {noAction, noAction, noAction, AnalyticsEvent.NPSCancelled});

    actionsByKind.put(AppEvent.FolderViewType, new AnalyticsEvent[]
      {noAction, noAction, noAction, AnalyticsEvent.FolderViewType});

    actionsByKind.put(AppEvent.PushNotificationTap, new AnalyticsEvent[]
      {noAction, noAction, noAction, AnalyticsEvent.PushNotificationTap});

    actionsByKind.put(AppEvent.UniversalMigrationCompleted, new AnalyticsEvent[]
      {noAction, noAction, noAction, AnalyticsEvent.UniversalMigrationCompleted});
  }

  /**
   * Required; the constructor rejects null, and every tracking path calls it without a check.
   */
  final AnalyticsTracker analytics;
  /**
   * May be null; only flush uses it and it checks first.
   */
  final LogWriters tracker;

  public AnalyticsWriter(AnalyticsTracker analytics, LogWriters tracker) {
    if (analytics == null) {
      throw new IllegalArgumentException(
        "Constructor of AnalyticsWriter does not take null argument for IAnalytics.");
    }
    this.analytics = analytics;
    this.tracker = tracker;

  }

  /**
   * Maps a location string, ignoring case, to a connector EventAction for folder-navigation
   * timing; for example a string equal to RootType.CONNECTOR_SHAREPOINT's text gives
   * SzcSharepoint, and anything unmatched gives SfPublic. The argument must not be null;
   * writeFolderNav checks this before calling.
   */
  private EventAction parseConnectorType(String actionstr) {
    EventAction action = EventAction.SfPublic;
    if (actionstr.equalsIgnoreCase(RootType.CONNECTOR_NETWORKSHARE.toString())) {
      action = EventAction.SzcCifs;
    } else if (actionstr.equalsIgnoreCase(RootType.CONNECTOR_SHAREPOINT.toString())) {
      action = EventAction.SzcSharepoint;
    } else if (actionstr.equalsIgnoreCase(EventAction.Export.toString())) {
      action = EventAction.Export;
    } else if (actionstr.equalsIgnoreCase(EventAction.Import.toString())) {
      action = EventAction.Import;
    }
    return action;
  }

  /**
   * Chooses the label for the top-folder event from the destination name, falling back to
   * TopMyFiles when no root type matches, and returns the EventAction's string form rather than
   * the enum.
   */
  private String topFolderName(String actionstr) {
    EventAction action = EventAction.TopMyFiles;
    if (actionstr.equalsIgnoreCase(RootType.TOP.toString())) {
      action = EventAction.TopFolder;
    } else if (actionstr.equalsIgnoreCase(RootType.BOX.toString())) {
      action = EventAction.TopFileBox;
    } else if (actionstr.equalsIgnoreCase(RootType.FAVORITES.toString())) {
      action = EventAction.TopFavorites;
    } else if (actionstr.equalsIgnoreCase(RootType.ALLSHARED.toString())) {
      action = EventAction.TopAllShared;
    } else if (actionstr.equalsIgnoreCase(RootType.CONNECTOR_NETWORKSHARE.toString())) {
      action = EventAction.SzcCifs;
    } else if (actionstr.equalsIgnoreCase(RootType.CONNECTOR_SHAREPOINT.toString())) {
      action = EventAction.SzcSharepoint;
    }
    return action.toString();
  }


  @Override
  public boolean writeRecord(LogRecord entry) {
    // Only trace-level records that carry arguments are analytics events; anything else is
    // declined so other writers can handle it.
    if (entry.level != LogLevel.T || entry.args == null) {
      return false;
    }
    boolean result = false;
    SessionState state = null;
    AppEvent kind = null;
    LocationRecord loc = null;
    LocationRecord inferredLoc = null;
    SessionInfoValues info = null;
    // Arguments are matched by type in any order; a later argument of the same type replaces an
    // earlier one. An EventAction or ScreenName yields a location with only loc set, so its key,
    // value and previousLoc stay null.
    for (Object arg : entry.args) {
      if (arg instanceof SessionState) {
        state = (SessionState) arg;
      } else if (arg instanceof AppEvent) {
        kind = (AppEvent) arg;
      } else if (arg instanceof LocationRecord) {
        loc = (LocationRecord) arg;
      } else if (arg instanceof EventAction) {
        EventAction action = (EventAction) arg;
        inferredLoc = new LocationRecord();
        inferredLoc.loc = action.toString();
      } else if (arg instanceof ScreenName) {
        ScreenName screen = (ScreenName) arg;
        inferredLoc = new LocationRecord();
        inferredLoc.loc = screen.toString();
      } else if (arg instanceof SessionInfoValues) {
        info = (SessionInfoValues) arg;
      }
    }

    // Without both a phase and an event kind nothing can be chosen from the table.
    if (state == null || kind == null) {
      return false;
    }
    // An explicit LocationRecord always wins over one inferred from an EventAction or ScreenName.
    if (loc == null && inferredLoc != null) {
      loc = inferredLoc;
    }
    if (kind == AppEvent.Session) {
      // A session start records a screen view with whatever session info was passed, possibly
      // null; a session finish resets the tracker's session but still returns false.
      if (state.isStart()) {
        analytics.trackScreenView(info);
        result = true;
      } else if (state.isFinished()) {
        analytics.resetSession();
      }
    } else if (kind == AppEvent.SetSessionInfo) {
      // A key is required, and inferred locations never have one, so only an explicit
      // LocationRecord can set a session parameter.
      if (loc == null || loc.key == null || loc.loc == null) {
        result = false;
      } else {
        analytics.setParam(loc.key, loc.loc);
        result = true;
      }
    } else if (kind == AppEvent.Screen) {
      if (loc == null || loc.loc == null) {
        result = false;
      } else {
        analytics.trackScreen(loc.loc);
        result = true;
      }
    } else if (kind == AppEvent.FolderNav) {
      result = writeFolderNav(kind, state, loc);
    } else if (kind == AppEvent.Helper) {
      // writeHelper passes loc.loc straight to the tracker, so the null checks are done here.
      if (loc == null || loc.loc == null) {
        result = false;
      } else {
        result = writeHelper(kind, state, loc, info);
      }
    } else {
      // Every other kind, including kinds missing from the table, goes through the table-driven
      // path.
      result = writeEvent(kind, state, loc);
    }

    return result;
  }

  @Override
  public boolean writeText(String text) {
    return false;
  }

  @Override
  public boolean flush() {
    if (tracker != null) {
      tracker.flush();
    }
    return true;
  }

  @Override
  public boolean clear() {
    return true;
  }

  /**
   * Emits the phase's event from the table and, on finish, a timing event; returns false only for
   * a start mapped to noAction or a state in no known phase. The start path passes true as the
   * last tracking argument and the other paths pass false.
   */
  private boolean writeEvent(AppEvent kind, SessionState state, LocationRecord loc) {
    AnalyticsEvent action = actionFor(kind, state);
    if (state.isStart()) {
      if (action == noAction) {
        return false;
      }
      if (loc != null && loc.loc != null) {
        // A location without a value counts as 0.
        long value = loc.value == null ? 0 : loc.value;
        analytics.trackEvent(action.getCategory(), action, loc.loc, value, true);
      } else {
        // With no location label the start event is tracked against EventAction.None instead.
        analytics.trackActionEvent(action.getCategory(), action, EventAction.None, 0, true);
      }
    } else if (state.isFinished()) {
      // Cancel gives Quit, abort gives Error, otherwise Done; thumbnail fetches replace this with
      // File on success and FileFailed for any other finish.
      EventAction resultType = toResultType(state);
      if (kind == AppEvent.ThumbnailFetching) {
        if (state.isStopDone()) {
          resultType = EventAction.File;
        } else {
          resultType = EventAction.FileFailed;
        }
      }
      if (action != noAction) {
        String actionStr = resultType.toString();
        // Without a location label the result type's name becomes the label; for example a
        // cancelled AddAccount with no location tracks AddAccountFinish labelled with Quit's
        // string.
        String def = (loc == null || loc.loc == null) ? actionStr : loc.loc;
        if (loc != null && loc.value != null) {
          analytics.trackEvent(action.getCategory(), action, def, loc.value, false);
        } else {
          analytics.trackEvent(action.getCategory(), action, def, 0, false);
        }
      }
      // The timing event comes from the single slot, so a cancelled AddAccount that took 1500 also
      // sends AddAccountTiming with Quit and 1500; zero or negative elapsed time sends no timing.
      long elapsed = state.elapsedSinceParent();
      AnalyticsEvent timingEvent = defaultActionFor(kind);
      if (elapsed > 0 && timingEvent != noAction) {
        analytics.trackActionTiming(
          timingEvent.getCategory(), timingEvent, resultType, elapsed);
      }
    } else if (state.isSingle()) {
      long value = 0;
      if (loc != null && loc.value != null) {
        value = loc.value;
      }
      // These events always count as one, overriding any value carried by the location.
      if (action == AnalyticsEvent.Item ||
        action == AnalyticsEvent.AddtoSync ||
        action == AnalyticsEvent.RemoveFromSync) {
        value = 1;
      }

      // An empty location string is treated like a missing one and falls back to EventAction.None.
      if (loc != null && loc.loc != null && loc.loc.length() > 0) {
        analytics.trackEvent(action.getCategory(), action, loc.loc, value, false);
      } else {
        analytics.trackActionEvent(action.getCategory(), action, EventAction.None, value, false);
      }
    } else {
      return false;
    }
    return true;
  }

  /**
   * Tracks a top-folder choice on start and a navigation timing on finish; any other phase returns
   * true without tracking. previousLoc is required, so locations inferred from an EventAction or
   * ScreenName are always rejected.
   */
  private boolean writeFolderNav(AppEvent kind, SessionState state, LocationRecord loc) {
    if (loc == null || loc.loc == null || loc.previousLoc == null) {
      return false;
    }
    if (state.isStart()) {
      // Only navigation that begins at the root counts as choosing a top folder; deeper navigation
      // starts are declined.
      if (!loc.previousLoc.equalsIgnoreCase(RootType.ROOT.toString())) {
        return false;
      }
      String actionLabel = topFolderName(loc.loc);
      AnalyticsEvent action = AnalyticsEvent.TopFolder;
      analytics.trackEvent(action.getCategory(), action, actionLabel, 0, false);
    } else if (state.isFinished()) {
      AnalyticsEvent action = AnalyticsEvent.FolderNavTime;
      // The destination name picks the connector type that labels the timing, and the timing is
      // only sent when elapsed time is positive.
      EventAction parsedType = parseConnectorType(loc.loc);
      long elapsed = state.elapsedSinceParent();
      if (elapsed > 0) {
        analytics.trackActionTiming(
          action.getCategory(), action, parsedType, elapsed);
      }
    }
    return true;
  }

  /**
   * Helper events are reported only in the single phase and go to trackScreenEvent together with
   * the session info; the caller has already ensured loc and loc.loc are non-null.
   */
  private boolean writeHelper(AppEvent kind, SessionState state, LocationRecord loc, SessionInfoValues info) {
    if (!state.isSingle()) {
      return false;
    }
    AnalyticsEvent action = actionFor(kind, state);
    analytics.trackScreenEvent(action.getCategory(), action, loc.loc, info);
    return true;
  }

  /**
   * Cancellation is checked before abort, so a state reporting both yields Quit; anything not
   * cancelled or aborted counts as Done, including a successful stop.
   */
  private EventAction toResultType(SessionState state) {
    if (state.isStopCancelled()) {
      return EventAction.Quit;
    }
    if (state.isAborted()) {
      return EventAction.Error;
    }
    return EventAction.Done;
  }

  /**
   * Checks phases in a fixed order, so a state matching several phases takes the first: start,
   * then done, then cancelled or aborted (which share slot 2), then single; no match or no table
   * row gives noAction.
   */
  private AnalyticsEvent actionFor(AppEvent kind, SessionState state) {
    AnalyticsEvent[] omap = actionsByKind.get(kind);
    if (omap == null) {
      return noAction;
    }
    if (state.isStart()) {
      return omap[0];
    }
    if (state.isStopDone()) {
      return omap[1];
    }
    if (state.isStopCancelled()) {
      return omap[2];
    }
    if (state.isAborted()) {
      return omap[2];
    }
    if (state.isSingle()) {
      return omap[3];
    }
    return noAction;
  }

  /**
   * Uses the single-phase slot as the timing event for a kind by building a fresh single state for
   * each lookup.
   */
  private AnalyticsEvent defaultActionFor(AppEvent kind) {
    return actionFor(kind, SessionState.single());
  }
}
