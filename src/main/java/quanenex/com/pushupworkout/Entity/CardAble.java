/*
 * One card of the home screen: the kind of screen it opens, its title and its picture.
 */
package quanenex.com.pushupworkout.Entity;

import quanenex.com.pushupworkout.CardType;

public class CardAble implements ClickAble {
    private CardType cardType;
    private String title;
    private int drawable;

    public CardAble(CardType cardType, String title, int drawable) {
        this.cardType = cardType;
        this.title = title;
        this.drawable = drawable;
    }

    public CardType getCardType() {
        return cardType;
    }

    public String getTitle() {
        return title;
    }

    public int getDrawable() {
        return drawable;
    }
}
