/*
 * Pay view type that adds nothing beyond PayView's showMessage.
 */
package pay;

public interface PayUiView extends PayView {
}
