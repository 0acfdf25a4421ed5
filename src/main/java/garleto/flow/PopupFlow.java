/*
 * Loads game links through the page-turn presenter and reports them, with the requested game type,
 * to the finish listener. Call setGameType before start; otherwise the result carries -1.
 */
package garleto.flow;

import com.m3839.sdk.common.flow.IFlow;
import com.m3839.sdk.common.flow.IFlowFinishListener;

import java.util.Map;

public final class PopupFlow implements IFlow, PopupFlowCallback {

    public int gameType = -1;
    public final IFlowFinishListener<PopupPageResult> finishListener;
    public final PageTurnPresenter presenter;

    public PopupFlow(PopupFlowListener finishListener) {
        this.finishListener = finishListener;
        presenter = new PageTurnPresenter(this);
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    @Override
    public void start() {
        // Each start sends a new request, with PageTurnCallback receiving the response.
        presenter.model.requestPageTurn(new PageTurnCallback(presenter));
    }

    @Override
    public void notifyFailure(int code, String msg) {
        if (finishListener != null) {
            // A failure passes a null result, so the listener must check for null before reading
            // pages.
            finishListener.onFlowFinish(null, code, msg);
        }
    }

    @Override
    public void notifySuccess(Map<Integer, GameLinks> gameLinks) {
        if (finishListener != null) {
            // Code 10001 marks a successful load. The result bundles the links for every type with
            // the type that was requested.
            finishListener.onFlowFinish(new PopupPageResult(gameType, gameLinks), 10001, "加载快爆游戏数据成功");
        }
    }
}
