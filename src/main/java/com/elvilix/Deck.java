package com.elvilix;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

/*Class Deck
 * Δημιουργεί την τράπουλα και την ανασυμεματίζει
 * αναλαμβάνει επίσης την παραχώρηση φύλλων στους παίχτες  
 */
public class Deck {

	private ArrayList<Card> deck;
    private Context context;
	private String CLASS_TAG;

	public Deck(Context c){
        CLASS_TAG = "Deck";
        this.deck = new ArrayList<Card>();
        this.context = c;
    }
    public ArrayList<Card> getCards(){ 
        return deck;
    }
    /**
     * Builds 52 cards in order: shape 0 to 3, number 1 to 13 each. For example, i = 13 gives shape
     * 1, number 1. Points come from the database by unique number, with one lookup per card.
     */
    public void createDeck(){
		deck.clear();
		int shape = 0;
		int number = 1;
        DatabaseDataHelper helper = new DatabaseDataHelper(context);

		for(int i=0;i<52;i++){
			Card c = new Card();
			c.setShape(shape);
			c.setNumber(number);
			c.setPoints(helper.getCardPoints(c.getUniqueNumber()));
			// Set to 0 here so the increment below restarts it at 1.
			if (number==13){
				shape++;
				number =0;
		   }
			number++;
			deck.add(c);
		}

	}
	/**
	 * Η μέθοδος αυτή ανακατεύει την τράπουλα
	 */
	public void shuffleTheDeck(){
		//Το random χρησιμοποιείται για τα ανακάτεμα.
		Random rand= new Random();
		
		for (int i=0; i < deck.size();i++){
			//Το τυχαίο index της τράπουλας στο οποίο θέλει να μεταφέρει το στοιχείο.
			int randomPos = rand.nextInt(deck.size());
			//Το βρίσκει με το συγκεκριμένο index και το αποθηκεύει προσωρινά.
			Card temp = deck.get(randomPos);
			//Με το index i αφού το βρει το αποθηκεύει.
			Card temp2 = deck.get(i);
			//Κάνει αντικατάσταση του συγκεκριμένου στοιχείου (του index i)  με το άλλο στοιχείο που αποθηκεύτηκε προηγουμένως.
			deck.set(i, temp );
			//Και το στοιχείο αυτό που είχε την συγκεκριμένη θέση το μεταφέρει στο τυχαίο index.
			deck.set(randomPos, temp2);
		}
	}
	/**
	 * Επιστρέφει το επόμενο χαρτί στην τράπουλα
	 * @return το τελευταίο στοιχείο της Array της τράπουλας
	 */
	public Card getNextCard(){
		// Draws from the end of the list. Returns null when the deck is empty.
		Card card = null;
		if(deck.size()>0){
			card = deck.get(deck.size()-1);
			deck.remove(deck.size()-1);
		}
		return card;
	}
	/**
	 * 
	 * @param index η θέση που θέλουμε να πάρουμε τη κάρτα
	 * @param delete false αν θέλω να το πάρω χωρίς να το σβήσω 
	 * @return το στοιχείο κάρτα στη θέση index που περάστηκε ως παράμετρος 
	 */
	public Card get(int index,boolean delete){
		// With delete false, the deck is left unchanged.
		try {
			Card cardRemove = null;
			if (delete) {
				cardRemove  = deck.get(index);
				deck.remove(index);
				return cardRemove;
			}
			return deck.get(index);

		}catch (IndexOutOfBoundsException e){
			Log.e(CLASS_TAG,"get(int,boolean)"+e.getMessage());
			return null;
		}
	}
	/**
	 * 
	 * @return επιστρέφει ένα τυχαίο φύλλο από την τράπουλα
	 */
	public Card getRandomCard(){
		// An empty deck returns a new blank Card, not null as getNextCard does.
		Card card = new Card();
		Random rand= new Random();
		if(deck.size()>0){
			int randomPos = rand.nextInt(deck.size());
			card = deck.get(randomPos);
			deck.remove(randomPos);
		}
		return card;
	}
	
	public int size(){
		return deck.size();
	}
}
