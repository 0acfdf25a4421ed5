/*
 * Stand-in for the leaderboard SDK: a request that runs when an observer subscribes and reports
 * its one result, or its error, to it.
 */
package com.tapsdk.lc;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.Callable;

public class Pending<T> {
  private final Callable<T> request;

  Pending(Callable<T> request) {
    this.request = request;
  }

  public void e(Observer<? super T> observer) {
    observer.onSubscribe(Disposables.empty());
    T result;
    try {
      result = request.call();
    } catch (Exception e) {
      observer.onError(e);
      return;
    }
    observer.onNext(result);
    observer.onComplete();
  }
}
