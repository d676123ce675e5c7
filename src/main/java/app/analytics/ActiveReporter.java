/*
 * An RxJava action that ignores its argument and reports an "active" analytics event on each call.
 */
package app.analytics;

import rx.functions.Action1;

public final class ActiveReporter implements Action1<Object> {
  @Override public void call(Object o) {
    AnalyticsReporter.reportSimpleEvent("active");
  }
}
