/*
 * Lays out and animates a card table for two or four players on a FrameLayout: the player's six
 * cards along the bottom, the CPU hands along the top, and a middle row with four stack cards, a
 * deck, a back card and text labels. Callers set the name, difficulty and sound fields, call
 * generateViews once, load card images, then call share to deal. Dealing, stack collecting and
 * stack shifting are Handler-driven step sequences that all reset and advance the same
 * shareCardsIndex counter. Results go back through GameViewListener callbacks, and playerStartID,
 * rotated by nextPlayer, picks which hand is dealt next.
 */
package com.elvilix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class GameViewMemory extends FrameLayout {
	/**
	 * Seat IDs pick a hand in getViewsById and set the turn order in nextPlayer: 1→2→1 for two
	 * players, 1→2→3→4→1 for four.
	 */
	public static final int PLAYER_ID = 1;
	public static final int CPU_A_ID = 2;
	public static final int CPU_B_ID = 3;
	public static final int CPU_C_ID = 4;
	public static final int STACK = 5;
	public static boolean GLOBAL_LOCK = true;

	
	/**
	 * When true, setImagesToPlayerViews also shows CPU card faces and setImagesToStack shows all
	 * four stack cards.
	 */
	private boolean DEBUG=false;
	
	/**
	 * Chooses layout, label set, dealing sequence and turn order; the CPU B and C lists are
	 * created only in the constructor, from its argument.
	 */
	private boolean fourPlayerGame=false;
	/**
	 * Read at each share call (animated deal or instant show) and by collectStackAnimation, which
	 * skips the card moves when false.
	 */
	private boolean useAnimations=true;
	/**
	 * Copied into each card by generateCard, so it must be set before generateViews to take
	 * effect.
	 */
	private boolean enableSound=true;
	
	/**
	 * Both names are read only when generateViews builds the labels; setting them later does not
	 * change the shown text.
	 */
	private String playerName;
	private String difficultyName="";
	
	//image pool mapping cards to drawable resources
	private CardImagesPool imagesPool;
	
	//views where to set the card images
	private ArrayList <CardView> playerViews;
	/**
	 * Middle-row column 5; setImageToBackCard puts the last card's image here, and the final deal
	 * hides it.
	 */
	private CardView backView;
	/**
	 * Four middle-row cards; slot 3 receives each played card and moveStackAnimation shifts older
	 * images toward slot 0.
	 */
	private ArrayList <CardView> stackViews;
	/**
	 * Middle-row column 4; dealt cards fly out from its start position until the final round hides
	 * it.
	 */
	private CardView deckView;
	/**
	 * Top-row hand, spread over the full width in two-player games and the left quarter in
	 * four-player games.
	 */
	private ArrayList <CardView> cpuAViews;
	private ArrayList <CardView> cpuBViews;		//allocate only if four player game
	private ArrayList <CardView> cpuCViews;		//allocate only if four player game
	
	//player names, round number, down cards number and last card label
	private ArrayList <CustomTextView> textViews;

	//where the cpu or player start to play
	private int playerStartID;
	
	/**
	 * Step counter shared by the dealing, collecting and stack-shift runnables; each one resets it
	 * to 0 when it starts.
	 */
	private int shareCardsIndex;	//loop index for the animation runnables
	
	/**
	 * Read once in the constructor; every position and size below is derived from it.
	 */
	private Point screenDimensions;
	private GameViewListener listener;
	
	public GameViewMemory(Context context,boolean fourPlayers) {
		super(context);
		// If decoding the larger felt image runs out of memory, the plain felt drawable is used
		// instead.
		try {
			this.setBackgroundResource(R.drawable.felt1);
		}
		catch (OutOfMemoryError e) {
			this.setBackgroundResource(R.drawable.felt);
		}
		fourPlayerGame = fourPlayers;
		screenDimensions = Screen.screenSize(this.getContext());
		// With splitting off, a second finger's touch goes to the child that got the first one
		// rather than to another card.
		this.setMotionEventSplittingEnabled(false);
		
		this.imagesPool = new CardImagesPool();
		
		this.playerViews = new ArrayList<CardView>();
		this.cpuAViews = new ArrayList<CardView>();
		this.stackViews = new ArrayList<CardView>();
		this.textViews = new ArrayList<CustomTextView>();
		
		// CPU B and C lists stay null in a two-player game, so any lookup of those seats must stay
		// inside four-player branches.
		if(fourPlayerGame==true)
		{			
			this.cpuBViews = new ArrayList<CardView>();
			this.cpuCViews = new ArrayList<CardView>();
		}		
	}

	/**
	 * Creates every view and adds it in z-order, later views on top, then builds the labels. It
	 * reads playerName, difficultyName and enableSound, so those setters must run first. Each card
	 * starts invisible and is revealed by share.
	 */
	public void generateViews() {
		
		// Row 1 holds the middle line: columns 0–3 are stack slots, 4 the deck and 5 the back
		// card.
		this.backView = this.generateCard(1,5, 0, 0);
		this.addView(this.backView);
		
		this.deckView = this.generateCard(1,4, 0, 0);
		this.deckView.setVisibility(View.VISIBLE);
		this.addView(this.deckView);
		
		// A transparent-sized overlay with the deck's size and position, added after the deck so
		// it sits on top and takes the deck clicks.
		CustomView deckShadow = new CustomView(this.getContext());
		deckShadow.setViewHeight(deckView.getViewHeight());
		deckShadow.setViewWidth(deckView.getViewWidth());
		deckShadow.setPositions(deckView.getPositions());
		deckShadow.invalidateView();

		deckShadow.setBackgroundResource(R.drawable.stats);
		deckShadow.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				if(listener!=null)
					listener.onDeckCardClicked();				
			}
			
		});		
		
		this.addView(deckShadow);
		
		for(int i=0;i<4;i++)
		{
			this.stackViews.add(this.generateCard(1,i, 0, 0));
			this.addView(this.stackViews.get(i));
		}
		
		// The top stack slot's start position becomes every hand card's destination, matching slot
		// 3, where onFinish shows the played image.
		int x = this.stackViews.get(3).getPositions().getStartX();
		int y = this.stackViews.get(3).getPositions().getStartY();
		
		//all players cards
		for(int i=0;i<6;i++)
		{
			cpuAViews.add(this.generateCard(0,i, x, y));
			setCardTouchListener(cpuAViews.get(i),CPU_A_ID, i);
			this.addView(cpuAViews.get(i));
				
			// Row 2 is the player's bottom row, the only row generateCard makes touchable.
			this.playerViews.add(this.generateCard(2,i, x, y));
			setCardTouchListener(playerViews.get(i),PLAYER_ID, i);
			this.addView(this.playerViews.get(i));
			
			if(fourPlayerGame==true)
			{
				this.cpuBViews.add(this.generateCard(3,i, x, y));
				setCardTouchListener(cpuBViews.get(i),CPU_B_ID, i);
				this.addView(cpuBViews.get(i));
				
				this.cpuCViews.add(this.generateCard(4,i, x, y));
				setCardTouchListener(cpuCViews.get(i),CPU_C_ID, i);
				this.addView(cpuCViews.get(i));
			}
		}	
		
		// Label indices are fixed from here. Four players: 0 CPU A, 1 CPU B, 2 CPU C, 3 round, 4
		// down cards, 5 player, 6 last card. Two players: 0 CPU A, 1 round, 2 down cards, 3
		// player, 4 last card. Other methods use these indices directly.
		this.textViews.clear();

		if(fourPlayerGame==true)
		{
			//add cpuA text
			this.textViews.add(this.generateText(cpuAViews.get(0),false,this.getContext().getText(R.string.teamb).toString()+" ("+this.difficultyName+") "));
			this.addView(this.textViews.get(0));
			
			//add cpuB text
			this.textViews.add(this.generateText(cpuBViews.get(0),false,this.getContext().getText(R.string.teama).toString()+" ("+this.difficultyName+") "));
			this.addView(this.textViews.get(1));
			
			//add cpuC text
			this.textViews.add(this.generateText(cpuCViews.get(0),false,this.getContext().getText(R.string.teamb).toString()+" ("+this.difficultyName+") "));
			this.addView(this.textViews.get(2));
			
			//add round text
			this.textViews.add(this.generateText(stackViews.get(0),true,this.getContext().getText(R.string.round).toString()+"1"));
			this.addView(this.textViews.get(3));
			
			//add down text
			this.textViews.add(this.generateText(stackViews.get(0),false,this.getContext().getText(R.string.down_cards).toString()+"4"));
			this.addView(this.textViews.get(4));
			
			//add player text
			this.textViews.add(this.generateText(playerViews.get(0),true,this.getContext().getText(R.string.teama).toString()+" ("+this.playerName+") "));
			this.addView(this.textViews.get(5));
			
			//add last card text
			this.textViews.add(this.generateText(backView,false,this.getContext().getText(R.string.last_card).toString()));
			this.addView(this.textViews.get(6));
			
		}
		else
		{
			//add cpuA text
			this.textViews.add(this.generateText(cpuAViews.get(0),false,this.getContext().getText(R.string.cpuA).toString()+" ("+this.difficultyName+") "));
			this.addView(this.textViews.get(0));
			
			//add round text
			this.textViews.add(this.generateText(stackViews.get(0),true,this.getContext().getText(R.string.round).toString()+"1"));
			this.addView(this.textViews.get(1));
			
			//add down text
			this.textViews.add(this.generateText(stackViews.get(0),false,this.getContext().getText(R.string.down_cards).toString()+"4"));
			this.addView(this.textViews.get(2));
			
			//add player text
			this.textViews.add(this.generateText(playerViews.get(0),true,this.playerName));
			this.addView(this.textViews.get(3));
			
			//add last card text
			this.textViews.add(this.generateText(backView,false,this.getContext().getText(R.string.last_card).toString()));
			this.addView(this.textViews.get(4));
		}
	}

	/**
	 * Left-aligns the label with the card's start X. With top set, it is raised by its own text
	 * height above the card; otherwise it starts at the card's bottom edge. Text size is 1.85% of
	 * screen height, truncated, e.g. 1080 px gives 19.
	 */
	private CustomTextView generateText(CardView cardView,boolean top,String text)
	{
		CustomTextView tView = new CustomTextView(this.getContext());
		tView.setTextColor(Color.WHITE);
		tView.setVisibility(View.INVISIBLE);
		tView.setText(text);
		tView.setTextSize((int)((Screen.screenSize(this.getContext())).y*(0.0185)));
		tView.setLeftText(cardView.getPositions().getStartX());
		
		if(top==true)
		{
			tView.setTopText(cardView.getPositions().getStartY()-tView.getTextHeight());
		}
		else
		{
			tView.setTopText(cardView.getPositions().getStartY()+cardView.getViewHeight());
		}
		tView.invalidateText();
		return tView;
	}
	
	/**
	 * Wires the played-card sequence. When the card's animation starts, the stack shifts down one
	 * slot. When it finishes, the card's image is copied into slot 3 and shown there, the hand
	 * card is hidden, and the listener gets the seat and card index.
	 */
	private void setCardTouchListener(final CardView card,final int playerID,final int index)
	{
		card.setCardAnimationListener(new CardAnimationListener()
		{
			@Override
			public void onStart() {
				moveStackAnimation();
			}

			@Override
			public void onFinish() {
				stackViews.get(3).setBackgroundResource(card.getImageResources());
				stackViews.get(3).setImageResources(card.getImageResources());
				stackViews.get(3).setVisibility(View.VISIBLE);
				card.setVisibility(View.INVISIBLE);
				
				if(listener!=null)
					listener.onCardScrollFinish(playerID, index);
			}		
		});		
	}
	
	/**
	 * Builds one hidden, untouchable card sized from screen height with factor 0.25, then places
	 * it. Row 0 is CPU A, 1 the middle line, 2 the player, 3 CPU B and 4 CPU C.
	 */
	private CardView generateCard(int row,int col,int destX,int destY) {
		CardView card = new CardView(this.getContext());
		card.setVisibility(View.INVISIBLE);
		card.getPositions().setDestX(destX);
		card.getPositions().setDestY(destY);
		card.setEnableTouch(false);
		card.setEnableCardTouch(false);
		card.setEnableSound(enableSound);
		card.setBackgroundResource(R.drawable.card0);
		
		card.setCardSizeRelativeToScreenHeight(screenDimensions.y,0.25);

		// Gap when six cards share the width with seven equal gaps, e.g. width 1280 and card width
		// 150 give (1280-900)/7 = 54.
		double ratio = (screenDimensions.x-(card.getViewWidth()*6))/7;

		switch(row) {
		case 0:
			card.getPositions().setStartY((int)(screenDimensions.y*0.025));
			
			if(fourPlayerGame==false)
			{
				// Integer arithmetic: col 0 starts at 54 and col 1 at 150+2*54 = 258 for the
				// numbers above, with equal gaps at both edges.
				card.getPositions().setStartX((card.getViewWidth()*col)+(col+1)*((screenDimensions.x-card.getViewWidth()*6)/7));
			}
			else
			{
				// Six cards overlap inside a quarter of the width starting at 5%. With 1280 and
				// 150 the step is (320-150)/5 = 34, so x runs from 64 to 234.
				card.getPositions().setStartX((int)((screenDimensions.x*0.05)+col*((screenDimensions.x*0.25-card.getViewWidth())/5)));
			}
			
		break;
		
		case 1:
			// One card height plus 10% of screen height below the top row.
			card.getPositions().setStartY((int)((screenDimensions.y*0.025)+(screenDimensions.y*0.1)+card.getViewHeight()));
			
			if(col==4)
			{				
				// Deck column: with the numbers above, 1280-204+27 = 1103; the back card below
				// sits one gap further left, at 1049.
				card.getPositions().setStartX((int)((screenDimensions.x-(card.getViewWidth()+ratio)+ratio/2)));
			}
			else if(col==5)
			{
				card.getPositions().setStartX((int)((screenDimensions.x-(card.getViewWidth()+ratio)-ratio/2)));
			}
			else
			{
				// Stack slots start after 7.5% of width plus two card widths and step by 5% of
				// width, so they overlap: 396, 460, 524, 588 for width 1280.
				card.getPositions().setStartX((int)(((screenDimensions.x*3*0.025)+(card.getViewWidth()*2)+(screenDimensions.x*col*0.05))));
			}
		break;
		
		case 2:
			// Player row: two card heights plus 20% of screen height down, with the same evenly
			// gapped x as the two-player top row.
			card.getPositions().setStartY((int)((screenDimensions.y*0.025)+(screenDimensions.y*2*0.1)+card.getViewHeight()*2));
			card.getPositions().setStartX((card.getViewWidth()*col)+(col+1)*((screenDimensions.x-card.getViewWidth()*6)/7));
			card.setEnableTouch(true);
			card.setEnableCardTouch(true);
		break;
		
		case 3:
			card.getPositions().setStartY((int)(screenDimensions.y*0.025));
			// CPU B takes the quarter starting at 37.5% of the width and CPU C the one at 70%,
			// with the same overlap step as CPU A's.
			card.getPositions().setStartX((int)((screenDimensions.x*0.375)+col*((screenDimensions.x*0.25-card.getViewWidth())/5)));
		break;
		
		case 4:
			card.getPositions().setStartY((int)(screenDimensions.y*0.025));
			card.getPositions().setStartX((int)((screenDimensions.x*0.70)+col*((screenDimensions.x*0.25-card.getViewWidth())/5)));
		break;
		
		}
		
		card.invalidateCardToStart();
		
		return card;
	}
	
	/**
	 * Deals one view every 125 ms after a 1.5 s pause. Steps 0–23 fill four hands of six, in seat
	 * order from playerStartID. Steps 24–27 deal the stack, 28–34 drop in the seven labels, and 35
	 * deals the back card. Steps 24–35 run only when shareToStack is true.
	 */
	private void shareFourPlayersCardsAnimation(boolean shareToStack,final boolean finalRound)
	{
		// The three nextPlayer calls below advance playerStartID, so it is saved here and restored
		// when the sequence ends.
		final int holdPlayer = this.playerStartID;
		this.shareCardsIndex = 0;
			
		//24 player/cpu cards, plus 4 stack cards, 7 texts and the last card when sharing to the stack
		int maxRounds = (shareToStack==true) ? 24+12 : 24;
		final Handler handler = new Handler();
		
		Runnable animationThread = new Runnable()
		{
			// Fields of the runnable, so a change at step 23 persists for the remaining steps.
			int x=deckView.getPositions().getStartX();
			int y=deckView.getPositions().getStartY();
			
			@Override
			public void run() {
				
				if(shareCardsIndex<maxRounds)
				{
					CustomTextView text = null;
					CardView card = null;
					
					boolean shareText = false;
					
					//first 6 animations (share to player/cpu)
					if(shareCardsIndex<6)
					{
						card = getViewsById(playerStartID, shareCardsIndex);
					}
					else if (shareCardsIndex<12)	//second 6 animations (share to player/cpu)
					{							
						if(shareCardsIndex==6)
						{
							// Switches to the next seat's hand at each block of six, e.g. starting
							// at PLAYER_ID, steps 6–11 fill CPU A.
							nextPlayer();
						}
						
						card = getViewsById(playerStartID, shareCardsIndex-6);					
					}
					else if (shareCardsIndex<18)	//third 6 animations (share to player/cpu)
					{
						if(shareCardsIndex==12)
						{
							nextPlayer();
						}
						
						
						card = getViewsById(playerStartID, shareCardsIndex-12);
					}
					else if (shareCardsIndex<24)	//fourth 6 animations (share to player/cpu)
					{
						if(shareCardsIndex==18)
						{
							nextPlayer();
						}
						
						card = getViewsById(playerStartID, shareCardsIndex-18);
						
						//final round: hide the deck, then deal the last card from the back card's position
						if(finalRound==true)
						{
							// On the final round, the deck disappears before the last two cards.
							// The very last card then flies from the back card's spot as that card
							// and its label vanish.
							if(shareCardsIndex==22)
							{
								deckView.setVisibility(View.INVISIBLE);
							}
							else if(shareCardsIndex==23)
							{
								x = backView.getPositions().getStartX();
								y = backView.getPositions().getStartY();
								backView.setVisibility(View.INVISIBLE);
								textViews.get(6).setVisibility(View.INVISIBLE);
							}
						}
					}
					else if (shareCardsIndex<28)	//share to stack
					{
						card = stackViews.get(shareCardsIndex-24);
					}
					else if (shareCardsIndex<35)	//share text to player/cpu
					{
						text = textViews.get(shareCardsIndex-28);
						shareText = true;
					}
					
					// Step 35 has neither a card nor a label chosen, so it animates the back card
					// itself from the current origin.
					if(shareCardsIndex==35)
					{
						backView.shareAnimation(x, y);
					}
					else
					{
						//card/text animation
						if(shareText==true)
						{
							text.bringToFront();
							text.dropInAnimation();
						}
						else
						{
							assert card != null;
							card.bringToFront();
							card.shareAnimation(x, y);
						}										
					}

					
					// The runnable reposts itself until the step count is reached, then reports to
					// the listener once.
					shareCardsIndex++;
					//next step in 125 ms
					handler.postDelayed(this, 125);
				}
				else
				{
					playerStartID=holdPlayer;
					if(listener!=null)
					{
						listener.onShareAnimationFinish(shareToStack);
					}
				}		
			}		
		};
		
		//start after a delay
		handler.postDelayed(animationThread, 1500);		
	}
	
	/**
	 * Two-player version of the deal. Steps 0–11 fill two hands, 12–15 the stack, 16–20 the five
	 * labels and 21 the back card, at the same timing. playerStartID is not restored afterwards
	 * and is left one seat on.
	 */
	private void shareTwoPlayersCardsAnimation(boolean shareToStack,final boolean finalRound)
	{
		this.shareCardsIndex = 0;
			
		//12 player/cpu cards, plus 4 stack cards, 5 texts and the last card when sharing to the stack
		int maxRounds = (shareToStack==true)? 12+10 : 12;
		final Handler handler = new Handler();
			
		Runnable animationThread = new Runnable()
		{
			int x=deckView.getPositions().getStartX();
			int y=deckView.getPositions().getStartY();
			
			@Override
			public void run() {
				
				
				if(shareCardsIndex<maxRounds)
				{
					CustomTextView text = null;
					CardView card = null;
					
					boolean shareText = false;
					
					//first 6 animations (share to player/cpu)
					if(shareCardsIndex<6)
					{
						card = getViewsById(playerStartID, shareCardsIndex);
					}
					else if (shareCardsIndex<12)	//second 6 animations (share to player/cpu)
					{							
						if(shareCardsIndex==6)
						{
							nextPlayer();
						}
						
						card = getViewsById(playerStartID, shareCardsIndex-6);
						
						//final round: hide the deck, then deal the last card from the back card's position
						if(finalRound==true)
						{
							// The same final-round handoff as the four-player deal, moved to the
							// two-player hand's last two steps.
							if(shareCardsIndex==10)
							{
								deckView.setVisibility(View.INVISIBLE);
							}
							else if(shareCardsIndex==11)
							{
								x = backView.getPositions().getStartX();
								y = backView.getPositions().getStartY();
								backView.setVisibility(View.INVISIBLE);
								textViews.get(4).setVisibility(View.INVISIBLE);
							}
						}
					}
					else if (shareCardsIndex<16)	//share to stack
					{
						card = stackViews.get(shareCardsIndex-12);
					}
					else if (shareCardsIndex<21)	//share text to player/cpu
					{
						text = textViews.get(shareCardsIndex-16);
						shareText = true;
					}
					
					if(shareCardsIndex==21)
					{
						backView.shareAnimation(x, y);
					}
					else
					{
						//card/text animation
						if(shareText==true)
						{
							text.bringToFront();
							text.dropInAnimation();
						}
						else
						{
							assert card != null;
							card.bringToFront();
							card.shareAnimation(x, y);
						}										
					}					
					
					shareCardsIndex++;
					//next step in 125 ms
					handler.postDelayed(this, 125);
				}
				else
				{
					if(listener!=null)
					{
						listener.onShareAnimationFinish(shareToStack);
					}
				}		
			}		
		};
		
		
		//start after a delay
		handler.postDelayed(animationThread, 1500);
	}
	
	//without animations just place the cards
	public void share(boolean shareToStack,boolean finalRound)
	{
		// The animated path reports onShareAnimationFinish later, from the Handler. The instant
		// path reports it before share returns.
		if(useAnimations==true)
		{
			if(fourPlayerGame==true)
			{
				this.shareFourPlayersCardsAnimation(shareToStack,finalRound);
			}
			else
			{
				this.shareTwoPlayersCardsAnimation(shareToStack,finalRound);
			}		
		}
		else	//show cards
		{
			//final round: the deck is empty, so hide it, the back card and its last card label
			if(finalRound==true)
			{
				deckView.setVisibility(View.INVISIBLE);
				backView.setVisibility(View.INVISIBLE);
				// Index 6 or 4 is the last-card label in the four- or two-player label layout.
				textViews.get((fourPlayerGame) ? 6 : 4).setVisibility(View.INVISIBLE);
			}
			invalidateAllViews(shareToStack,View.VISIBLE);
		}
	}
	
	/**
	 * Shows every hand card, brings it to front and enables touch on the player's cards. When
	 * shareToStack is set, it also shows the back card, stack and all labels. It then notifies the
	 * listener directly.
	 */
	private void invalidateAllViews(boolean shareToStack,int visibility)
	{
		//invalidates all views if there isn't animation
		
		for(int i=0;i<6;i++)
		{
			//set cards visible to users
			playerViews.get(i).setVisibility(visibility);
			playerViews.get(i).bringToFront();
			playerViews.get(i).setEnableCardTouch(true);
			playerViews.get(i).setEnableTouch(true);
			
			cpuAViews.get(i).setVisibility(visibility);
			cpuAViews.get(i).bringToFront();
			
			if(fourPlayerGame==true)
			{
				cpuBViews.get(i).setVisibility(visibility);
				cpuBViews.get(i).bringToFront();
				cpuCViews.get(i).setVisibility(visibility);
				cpuCViews.get(i).bringToFront();
			}
		}
		
		//show back card, stack and texts
		if(shareToStack==true)
		{
			backView.setVisibility(visibility);
			
			for(int i=0;i<4;i++)
			{
				stackViews.get(i).setVisibility(visibility);
				stackViews.get(i).bringToFront();
			}
			
			//(4 players:7,2 players:5) set text views visibility
			int textCount = (fourPlayerGame) ? 7 : 5;
			for(int i=0;i<textCount;i++)
			{
				textViews.get(i).setVisibility(visibility);
			}
		}
		
		if(listener!=null)
			listener.onShareAnimationFinish(shareToStack);		
	}
	
	/**
	 * Each card view always stores its image resource so a play can copy it to the stack. Only the
	 * player's cards, or all cards under DEBUG, show the face as background. A hand larger than
	 * six cards would index past the view lists.
	 */
	public void setImagesToPlayerViews(Player player,int playerID)
	{
		for(int i=0;i<player.size();i++)
		{
			CardView view = getViewsById(playerID, i);

			if(playerID==PLAYER_ID || DEBUG==true)
				view.setBackgroundResource(imagesPool.getCardResources(player.getCard(i).getUniqueNumber()));
			view.setImageResources(imagesPool.getCardResources(player.getCard(i).getUniqueNumber()));
		}
	}
	
	public void setImagesToStack(Stack stack)
	{
		// With open cards all four stack slots show their faces. Otherwise only slot 3 is updated
		// and slots 0–2 keep whatever they held.
		if(GameProperties.getInstance().getProperties().isOpenCards()==true || DEBUG==true)
		{
			for(int i=0;i<4;i++)
			{
				stackViews.get(i).setImageResources(imagesPool.getCardResources(stack.getCard(i).getUniqueNumber()));
				stackViews.get(i).setBackgroundResource(imagesPool.getCardResources(stack.getCard(i).getUniqueNumber()));
			}
		}
		else
		{
			stackViews.get(3).setImageResources(imagesPool.getCardResources(stack.getCard(3).getUniqueNumber()));
			stackViews.get(3).setBackgroundResource(imagesPool.getCardResources(stack.getCard(3).getUniqueNumber()));
		}
	}
	
	public void setImageToBackCard(int uniqueNumber)
	{
		backView.setImageResources(imagesPool.getCardResources(uniqueNumber));
		backView.setBackgroundResource(imagesPool.getCardResources(uniqueNumber));
	}
	
	public void setGameViewListener(GameViewListener listener)
	{
		this.listener=listener;
	}
	
	/**
	 * After 500 ms, sends stack slots 0–3 one every 70 ms on a 400 ms slide off screen toward the
	 * collecting seat, then calls onStackCollectedAnimationFinish. With animations off, it skips
	 * straight to that callback after the delay.
	 */
	public void collectStackAnimation(final int playerID,final boolean end)
	{		
		final Handler handler = new Handler();
		Runnable animationThread = new Runnable()
		{
			@Override
			public void run() {
				if(shareCardsIndex<4 && useAnimations==true)
				{
					CardView view = stackViews.get(shareCardsIndex);
					
					int x;
					int y;
					
					//move each stack card off screen towards the collecting player
					switch(playerID)
					{
						
						case PLAYER_ID:
						// Translate deltas are relative to the view. For example, a slot with left
						// 396 on a 1280-wide screen with card width 150 moves by 396-640+150 = -94
						// px.
						x = view.getLeft()-screenDimensions.x/2+view.getViewWidth();
						break;
						
						case CPU_A_ID:
						if(fourPlayerGame==false)
						{
							x = view.getLeft()-screenDimensions.x/2+view.getViewWidth();
						}
						else
						{
							// In four-player games, CPU A's slide is aimed from its own hand's
							// left edge rather than the stack card's.
							x = cpuAViews.get(0).getLeft()-screenDimensions.x/2+view.getViewWidth();
						}
						break;
						
						case CPU_B_ID:
						x = cpuBViews.get(0).getLeft()-screenDimensions.x/2+view.getViewWidth();
						break;
						
						case CPU_C_ID:
						x = cpuCViews.get(0).getLeft()-screenDimensions.x/2+view.getViewWidth();
						break;
						
						default:
						x = view.getLeft()-screenDimensions.x/2+view.getViewWidth();
					}
					
					
					if(playerID==PLAYER_ID)
					{
						// The player's seat is below the table, so the card moves a full screen
						// height down; other seats move up past the top edge.
						y = view.getTop()+screenDimensions.y; //shift bottom by screenHeight
					}
					else	//move to top
					{
						y = view.getTop()-screenDimensions.y-view.getViewHeight();
					}
					
					
					
					TranslateAnimation ani = new TranslateAnimation(0, x, 0, y);
					ani.setDuration(400);
					ani.setAnimationListener(new Animation.AnimationListener()
					{
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {}					
					});				
				
					view.bringToFront();
					view.startAnimation(ani);
					shareCardsIndex++;
					handler.postDelayed(this, 70);
				}
				else
				{					
					if(listener!=null)
					{
						listener.onStackCollectedAnimationFinish(playerID,end);
					}
				}
			}
		};
	
		// The counter is reset before the first post, since it may still hold a value from an
		// earlier sequence.
		this.shareCardsIndex=0;
		handler.postDelayed(animationThread, 500);		
	}
	
	/**
	 * Shifts the stack one slot toward index 0 so slot 3 is free for the incoming card. Steps move
	 * 1→0, then 2→1, then 3→2, 70 ms apart. Each copy happens when its 50 ms slide ends, so every
	 * source is read before the next step overwrites it; slot 0's old image is dropped.
	 */
	public void moveStackAnimation()
	{		
		final Handler handler = new Handler();
		Runnable animationThread = new Runnable()
		{
			@Override
			public void run() {
				if(shareCardsIndex<3)
				{
					final CardView to = stackViews.get(shareCardsIndex);
					final CardView from = stackViews.get(shareCardsIndex+1);
					
					int x = to.getPositions().getStartX()-from.getPositions().getStartX();
					int y = to.getPositions().getStartY()-from.getPositions().getStartY();
					
					TranslateAnimation ani = new TranslateAnimation(0, x, 0, y);
					ani.setDuration(50);
					ani.setAnimationListener(new Animation.AnimationListener()
					{
						@Override
						public void onAnimationStart(Animation animation) {}

						@Override
						public void onAnimationEnd(Animation animation) {							
							to.setBackgroundResource(from.getImageResources());
							to.setImageResources(from.getImageResources());
							from.setVisibility(View.INVISIBLE);
							to.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {}		
					});


					
					from.startAnimation(ani);
					shareCardsIndex++;
					handler.postDelayed(this, 70);
				}
			}
		};
		
		this.shareCardsIndex=0;
		handler.post(animationThread);		
	}
	
	/**
	 * Starts the card's scroll animation. The callbacks set in setCardTouchListener then shift the
	 * stack, place the image and notify the listener.
	 */
	public void playCard(int playerID,int cardPos)
	{
		CardView view = getViewsById(playerID, cardPos);
		view.bringToFront();
		view.scrollAnimation(true);
	}
	
	/**
	 * Returns null for an unknown seat ID. CPU_B_ID or CPU_C_ID in a two-player game reads a null
	 * list.
	 */
	public CardView getViewsById(int playerID,int cardID)
	{
		CardView view = null;
		switch(playerID)
		{
		case PLAYER_ID:
			view = playerViews.get(cardID);
		break;
		case CPU_A_ID:
			view = cpuAViews.get(cardID);
		break;
		case CPU_B_ID:
			view = cpuBViews.get(cardID);
		break;
		case CPU_C_ID:
			view = cpuCViews.get(cardID);
		break;
		}
		
		return view;
	}

	/**
	 * Sets image resource and background to 0 on all four slots.
	 */
	public void cleanStackImages()
	{
		for(int i=0;i<4;i++)
		{
			stackViews.get(i).setImageResources(0);
			stackViews.get(i).setBackgroundResource(0);
		}
	}

	public void setStartedPlayerId(int id)
	{
		this.playerStartID=id;
	}	
	
	/**
	 * Advances and returns the seat. Any unknown value, including the initial 0, restarts at
	 * PLAYER_ID.
	 */
	public int nextPlayer()
	{
		switch(playerStartID)
		{
			case PLAYER_ID:
				playerStartID=CPU_A_ID;
			break;
			
			case CPU_A_ID:
				if(fourPlayerGame==true)
					playerStartID=CPU_B_ID;
				else
					playerStartID=PLAYER_ID;
			break;
			
			case CPU_B_ID:
				playerStartID=CPU_C_ID;
			break;
			
			case CPU_C_ID:
				playerStartID=PLAYER_ID;
			break;
			
			default:
				playerStartID=PLAYER_ID;
		}
		
		return playerStartID;
	}
	
	/**
	 * Indices follow the label layout fixed in generateViews: round at 3 or 1, down cards at 4 or
	 * 2.
	 */
	public void updateTurnRoundText(int round,int cardsDown)
	{
		if(this.fourPlayerGame==true)
		{
			textViews.get(4).setText(this.getContext().getText(R.string.down_cards).toString()+cardsDown+" ");
			textViews.get(3).setText(this.getContext().getText(R.string.round).toString()+round+" ");
		}
		else
		{
			textViews.get(2).setText(this.getContext().getText(R.string.down_cards).toString()+cardsDown+" ");
			textViews.get(1).setText(this.getContext().getText(R.string.round).toString()+round+" ");
		}
	}

	/**
	 * Colours the given seat's label red and the other seats' labels white. The CPU B and C cases
	 * use the seven-label indices, and an unknown ID changes nothing.
	 */
	public void highlightPlayer(int id)
	{
		switch(id)
		{
		case PLAYER_ID:
			if(fourPlayerGame)
			{
				//CPU A
				textViews.get(0).setTextColor(Color.WHITE);
				
				//CPU B
				textViews.get(1).setTextColor(Color.WHITE);
				
				//CPU C
				textViews.get(2).setTextColor(Color.WHITE);
				
				//PLAYER
				textViews.get(5).setTextColor(Color.RED);
			}
			else
			{
				//CPU A
				textViews.get(0).setTextColor(Color.WHITE);
				//PLAYER
				textViews.get(3).setTextColor(Color.RED);
			}
		break;
		
		case CPU_A_ID:
			if(fourPlayerGame)
			{
				//CPU A
				textViews.get(0).setTextColor(Color.RED);
				
				//CPU B
				textViews.get(1).setTextColor(Color.WHITE);
				
				//CPU C
				textViews.get(2).setTextColor(Color.WHITE);
				
				//PLAYER
				textViews.get(5).setTextColor(Color.WHITE);
			}
			else
			{
				//CPU A
				textViews.get(0).setTextColor(Color.RED);
				//PLAYER
				textViews.get(3).setTextColor(Color.WHITE);
			}
		break;
		
		case CPU_B_ID:
			//CPU A
			textViews.get(0).setTextColor(Color.WHITE);
			
			//CPU B
			textViews.get(1).setTextColor(Color.RED);
			
			//CPU C
			textViews.get(2).setTextColor(Color.WHITE);
			
			//PLAYER
			textViews.get(5).setTextColor(Color.WHITE);
		break;
		
		case CPU_C_ID:
			//CPU A
			textViews.get(0).setTextColor(Color.WHITE);
			
			//CPU B
			textViews.get(1).setTextColor(Color.WHITE);
			
			//CPU C
			textViews.get(2).setTextColor(Color.RED);
			
			//PLAYER
			textViews.get(5).setTextColor(Color.WHITE);
		break;
		}
	}
	
	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public boolean isDEBUG() {
		return DEBUG;
	}

	public void setDEBUG(boolean dEBUG) {
		DEBUG = dEBUG;
	}

	/**
	 * Changes only the flag; the CPU B and C lists are not created here.
	 */
	public void setFourPlayerGame(boolean fourPlayerGame) {
		this.fourPlayerGame = fourPlayerGame;
	}

	public void setUseAnimations(boolean useAnimations) {
		this.useAnimations = useAnimations;
	}
	
	public void setDifficultyName(String name)
	{
		this.difficultyName=name;
	}
	
	public void setEnableSound(boolean status)
	{
		this.enableSound = status;
	}
}
