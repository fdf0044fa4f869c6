package com.common.game.callback;

/**
 * 游戏传入的回调（GameActHelper.setGameCallback → MainGameAct.setCallbackInterface），只作为类型保存。
 */
public interface GameCallbackInterface {
}
