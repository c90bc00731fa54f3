/*
 * Drives the computer side of a draughts-style game on an 8x8 grid of Box views, and draws the
 * status line above the board. showSuggestion asks getBestMoveSuggestion for a colon-separated
 * path of square names. It animates a BoxAnim view along that path, then replays the move by
 * calling performClick on the boxes in from/to pairs. getBestMoveSuggestion scans the moving
 * side's pieces with the activity's getTargetSquares; it prefers the longest capture chain,
 * otherwise it picks a random plain move that passes a neighbour-based safety test. The search
 * marks opponent pieces through claimed flags and jumped boxes through highlighted flags, both
 * held in the activity's board state, and showSuggestion clears them around each search. onDraw
 * reads the same activity to print the turn, the piece counts and a winner when the side to move
 * has no move.
 */
package com.game.boardgame;

import boardui.BoxAnimListener;
import boardui.PlayerInfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.Random;
import java.util.Set;

/**
 * This class manages messages displayed during game at the top of the Board
 * */
public class BoardGameMessage extends View {
	
	
	/**
	 * Text appended while capture chains are extended: one entry per landing tried and one per
	 * finished chain. The shown code only appends to it.
	 */
	public String debugLog = "";
	
	/**
	 * Activity that holds the board state. showSuggestion sets it when it is still null, and
	 * onDraw reassigns it from getContext() on every draw.
	 */
	public MainActivity activity;
	
	/**
	 * Animates the suggested move of the mobile side and plays it by clicking the boxes along its path
	 * */
	public final void showSuggestion(MainActivity activity)
	{
		BoxAnim boxAnim = null;
		// The passed activity is adopted only the first time; later calls keep the stored one.
		if(activity!=null && this.activity==null)
		{
			this.activity=activity;
		}
		
		// Suggestions run only on the mobile side's turn and while that side still has pieces.
		if(MainActivity.mobilePlayer == this.activity.currentTurn )
		{
			if(  (this.activity.currentTurn=="WHITE" && this.activity.whiteCount>0)
			   ||(this.activity.currentTurn=="BLACK" && this.activity.blackCount>0)
			  ) 
			{
			
				// Held false through the search, the animation and the replay. It is set back to
				// true at the end, whether or not a move was found.
				MainActivity.canSuggest=false;
				
				// Squares marked by an earlier search are cleared, so that chains may jump them again.
				for(int[] row : this.activity.boxIds)
				{
					for(int id : row)
					{
						((Box)this.activity.findViewById(id)).highlighted=false;
					}
				}
				
				String m = this.getBestMoveSuggestion();
				
				// An empty result means no move was found; then nothing is animated or clicked.
				if(m.contains(":"))
				{
					// The search set claimed on the opponent pieces it planned to capture.
					// Clearing the flags on the opponent's map lets the next search consider them
					// again.
					if( this.activity.currentTurn =="WHITE")
					{
						for(String ps : this.activity.blackPieces.keySet()){
							PlayerInfo pi = this.activity.blackPieces.get(ps);
							pi.claimed=false;
							}
					}
					else if( this.activity.currentTurn =="BLACK")
					{
							for(String ps : this.activity.whitePieces.keySet()){
								PlayerInfo pi = this.activity.whitePieces.get(ps);
								pi.claimed=false;
								}
					}
					
					boxAnim = (BoxAnim) this.activity.findViewById(R.id.BoxAnim11);
					
					String[] steps = m.split(":");
					// One path row per hop, holding start x, start y, end x and end y in pixels. A
					// chain of n squares gives n-1 rows.
					boxAnim.path = new float[steps.length-1][4];
					boxAnim.setVisibility(View.VISIBLE);
					String toSquare = steps[1];
					String fromSquare = steps[0];
					
					MainActivity animActivity = boxAnim.activity;
					animActivity.animatedBoxes = new ArrayList<>();
					
					//Collecting the boxes along the path, including the jumped ones
					String pathTags = "";
					int k=0;
					// Each pass handles one hop. k advances from the hop's start to its end
					// square, so the next pass starts where this hop ended.
					while(k<steps.length-1)
					{
						String[] sq = steps[k].split("");
						int col = animActivity.columnIndexes.get(sq[0]);
						int row = Integer.parseInt(sq[1])-1;
						Box startBox = (Box)animActivity.findViewById(animActivity.boxIds[row][col]);
						pathTags = pathTags+":"+startBox.getTag();
						animActivity.animatedBoxes.add(startBox);
						
						k++;
						
						String[] sq2 = steps[k].split("");
						int col2 = animActivity.columnIndexes.get(sq2[0]);
						int row2 = Integer.parseInt(sq2[1])-1;
						Box endBox = (Box)animActivity.findViewById(animActivity.boxIds[row2][col2]);
						pathTags = pathTags+":"+endBox.getTag();
						animActivity.animatedBoxes.add(endBox);
						
						// The square one step back from the end toward the start is the jumped
						// square. Example: from column 2 row 2 to column 4 row 4, both differences
						// are positive, so each step is -1, giving column 3 row 3.
						int rowStep = row2-row<0 ? 1 : -1;
						int midCol = Math.abs((col2-col<0 ? 1 : -1) + col2);
						int midRow = Math.abs(row2+rowStep);
						
						// For a one-square step the computed column equals the start column, so no
						// middle box is added; only a two-column jump adds one.
						if(midCol!=col && midCol!=col2)
						{
							Box midBox = (Box)animActivity.findViewById(animActivity.boxIds[midRow][midCol]);
							pathTags = pathTags+":"+midBox.getTag();
							animActivity.animatedBoxes.add(midBox);
						}
					}
					
					String[] toParts = toSquare.split("");
					int toCol = animActivity.columnIndexes.get(toParts[0]);
					Box toBox = (Box)animActivity.findViewById(animActivity.boxIds[Integer.parseInt(toParts[1])-1][toCol]);
					
					String[] fromParts = fromSquare.split("");
					int fromCol = animActivity.columnIndexes.get(fromParts[0]);
					Box fromBox = (Box)animActivity.findViewById(animActivity.boxIds[Integer.parseInt(fromParts[1])-1][fromCol]);
					
					float fromX = fromBox.getX();
					float toX = toBox.getX();
					float fromY = fromBox.getY();
					float toY = toBox.getY();
					
					// The marker gets a fixed size of 110 by 110 pixels before it is placed.
					ViewGroup.LayoutParams layoutParams = boxAnim.getLayoutParams();
					layoutParams.width = 110;
					layoutParams.height = 110;
					boxAnim.setLayoutParams(layoutParams);
					
					// frame is the write position while filling, then reset to 0 before the
					// animation starts.
					boxAnim.frame = 0;
					// Fills path from the screen positions of each hop's from and to squares,
					// using frame as the write index.
					for(int s=0;s<steps.length-1;s++)
					{
						String nextSquare = steps[s+1];
						String currentSquare = steps[s];
						
						MainActivity context = (MainActivity) boxAnim.getContext();
						
						String[] nextParts = nextSquare.split("");
						int nextCol = context.columnIndexes.get(nextParts[0]);
						int nextRow = Integer.parseInt(nextParts[1])-1;
						Box nextBox = (Box)context.findViewById(context.boxIds[nextRow][nextCol]);
						
						String[] currentParts = currentSquare.split("");
						int currentCol = context.columnIndexes.get(currentParts[0]);
						Box currentBox = (Box)context.findViewById(context.boxIds[Integer.parseInt(currentParts[1])-1][currentCol]);
						
						boxAnim.path[boxAnim.frame][0] = currentBox.getX();
						boxAnim.path[boxAnim.frame][1] = currentBox.getY();
						boxAnim.path[boxAnim.frame][2] = nextBox.getX();
						boxAnim.path[boxAnim.frame][3] = nextBox.getY();
						boxAnim.frame++;
					}
					
					try
					{
						boxAnim.frame = 0;
						// Only the first hop is started here. The BoxAnimListener is handed the
						// marker itself, which carries the full path and the frame index.
						float[] firstStep = boxAnim.path[0];
						float startX = firstStep[0];
						float startY = firstStep[1];
						float endX = firstStep[2];
						float endY = firstStep[3];
						
						boxAnim.setX(startX);
						boxAnim.setY(startY);
						boxAnim.animate().setListener(new BoxAnimListener(boxAnim)).translationX(endX).translationY(endY).setDuration(3000)
								.setInterpolator(new AccelerateDecelerateInterpolator()).start();
					}
					catch(Exception e)
					{
						e.toString();
					}
					
					animActivity.findViewById(R.id.BoardGameMessage1).invalidate();
					
					String[] sgst = m.split(":");
					int i=0;	
					// mobileMoving stays true while the clicks below are replayed, then is reset.
					this.activity.mobileMoving=true;
					
					//Every intermediate square of a multi jump is both an arrival and a new start
					if(sgst.length>2 )
					{
						// Example: "c3:e5:c7" becomes ":c3:e5:e5:c7". Dropping the leading colon
						// gives c3, e5, e5, c7, which are the click pairs c3 to e5 and e5 to c7.
						m="";
						
						for(i=0;i<sgst.length;i++)
						{
							m+=":"+sgst[i];
							
							if(i>0 && i<sgst.length-1)
							{
								m+=":"+sgst[i];
							}
						}
						
						sgst = m.substring(1, m.length()).split(":");
					}
					
					
					i=0;
					// Clicking stops as soon as the turn leaves the mobile side, even if squares
					// remain.
					while(this.activity.currentTurn==MainActivity.mobilePlayer && i<sgst.length)
					{
						// A square name is a column letter followed by a one-digit row. The letter
						// is mapped through columnIndexes and the digit is made zero-based.
						String[] mc = sgst[i].split("");
						
						int y = this.activity.columnIndexes.get(mc[0]);
						int x = Integer.parseInt(mc[1])-1;
						
						Box b = this.activity.findViewById(this.activity.boxIds[x][y]);
						
						// switchTurn is set only before the final click, so the turn passes only
						// after the whole chain has been clicked.
						if(i==sgst.length-1)
						{
							this.activity.switchTurn=true;
						}
						
						// The move is applied through each box's click handling; this method never
						// moves pieces itself.
						b.performClick();
						
						i++;
					}
					this.activity.mobileMoving=false;
				}
				
				MainActivity.canSuggest=true;
			}
		}
	}
	
	/**
	 * Get the best move suggestion
	 * */
	@SuppressWarnings("unused")
	private String getBestMoveSuggestion()
	{
		// Returns "from:to" for a plain move, "from:landing:landing..." for a capture chain, or ""
		// when it is not the mobile side's turn or no move is found. Captures always win over plain
		// moves.
		String largest="";
		
		// Capture starts, as "from:landing", found in the first scan.
		ArrayList<String> sgstMove = new ArrayList<>();
		// Plain moves that passed the safety test, possibly tagged ":K".
		ArrayList<String> sgstMoveSafe = new ArrayList<>();
		
		if(this.activity.currentTurn == MainActivity.mobilePlayer ) //mobile
		{

			String jumpSquare="";
			String stepSquare="";
			
			// Iterates over the moving side's piece map, which is keyed by square name.
			for(String xmf : ((this.activity.currentTurn=="WHITE")?this.activity.whitePieces:this.activity.blackPieces).keySet())
			{
				PlayerInfo pi =(this.activity.currentTurn=="WHITE")?this.activity.whitePieces.get(xmf):this.activity.blackPieces.get(xmf);

				// The code treats row i of the result as a jump landing and row i+2 as the
				// adjacent square passed over; -1 marks a square off the board. The sequence i =
				// 0, 1, 4, 5 visits the four pairs.
				int[][] nk = this.activity.getTargetSquares(xmf,pi.king);
			
				int i=0;
				while(i<6)
				{
								
					int px = nk[i][0];
					int py=   nk[i][1];
					Box b=null;
					
					//Making first corrdinate as starting Source
					if(px!=-1 && py!=-1)
					{
						b= (Box)this.activity.findViewById(this.activity.boxIds[px][py]);
						jumpSquare = this.activity.squareNames[px][py];
					}
					
					int qx = nk[i+2][0];
					int qy=   nk[i+2][1];
					Box bb=null;
					
					//making Second coordinate as the traverser coordinates
					if(qx!=-1 && qy!=-1)
					{
						bb= (Box)this.activity.findViewById(this.activity.boxIds[qx][qy]);
						stepSquare = this.activity.squareNames[qx][qy];
					}
					
					
					
					// Capture: the landing is empty and the adjacent square holds an unclaimed
					// opponent. Claiming that opponent keeps a second piece from being listed for
					// the same victim in this scan.
					if(b!=null && b.piece==null && bb!=null && bb.piece!=null && ( bb.piece.white!=pi.white &&  bb.piece.claimed==false))
					{
						bb.piece.claimed=true;
						sgstMove.add(xmf+":"+jumpSquare);
					}
					else if(bb!=null && bb.piece==null )
					{
						// An empty adjacent square is a candidate plain move. It is kept only if
						// safeMove survives the checks below.
						boolean safeMove = true;
						
						//BustLogic for Mobile
						if(this.activity.currentTurn==MainActivity.mobilePlayer)
						{
									// The four diagonal neighbours of the destination, as row and
									// column indexes. x is the row from the name's digit and y the
									// column from its letter.
									int[][] sqrs = new int[4][2];
									
									String[] stepParts = stepSquare.split("");
									int y = this.activity.columnIndexes.get(stepParts[0]);							
									int x = Integer.parseInt(stepParts[1])-1;
									
									sqrs[0][0] = x-1;
									sqrs[0][1] = y-1;

									sqrs[1][0] = x-1;
									sqrs[1][1] = y+1;

									sqrs[2][0] = x+1;
									sqrs[2][1] = y-1;
									
									sqrs[3][0] = x+1;
									sqrs[3][1] = y+1;
									
									
									// Any index outside 0 to 7 becomes -1. A neighbour off the
									// board then stays null, every test that uses it fails, and
									// that side counts as safe.
									for(int k=0;k<4;k++)
									{
										int coord=sqrs[k][0];
										if(coord<0||coord>7){coord=-1;}
										sqrs[k][0]=coord;

										 coord=sqrs[k][1];
										if(coord<0||coord>7){coord=-1;}
										sqrs[k][1]=coord;
									}
									
									Box lowerLeft = null;
									Box lowerRight = null;
									Box upperLeft = null;
									Box upperRight = null;
									
									if(sqrs[0][0]!=-1 && sqrs[0][1]!=-1 )
									{lowerLeft =  (Box)this.activity.findViewById(this.activity.boxIds[sqrs[0][0]][sqrs[0][1]]);}
									
									if(sqrs[1][0]!=-1 && sqrs[1][1]!=-1)
									{lowerRight = (Box)this.activity.findViewById(this.activity.boxIds[sqrs[1][0]][sqrs[1][1]]);}
		
									if(sqrs[2][0]!=-1 && sqrs[2][1]!=-1 )
									{upperLeft = (Box)this.activity.findViewById(this.activity.boxIds[sqrs[2][0]][sqrs[2][1]]);}
							
									if(sqrs[3][0]!=-1 && sqrs[3][1]!=-1)
									{upperRight = (Box)this.activity.findViewById(this.activity.boxIds[sqrs[3][0]][sqrs[3][1]]);}		
									
									//Position 1
									if(this.activity.currentTurn=="WHITE"){
										// Unsafe if an opponent sits on one neighbour and the
										// opposite neighbour is empty or is the square that the
										// piece leaves. For WHITE, opponents on the
										// row x+1 side always count, those on the row x-1 side
										// only when they are kings.
										if( upperRight!=null && lowerLeft!=null && upperRight.piece!=null && upperRight.piece.white!=pi.white && (lowerLeft.piece==null||lowerLeft.piece==pi) ){
																				safeMove = false;
										}
										
										if(upperLeft!=null && lowerRight!=null && upperLeft.piece!=null && upperLeft.piece.white!=pi.white  && (lowerRight.piece==null||lowerRight.piece==pi) ){
																				safeMove = false;
										}
										
										if(lowerLeft!=null && upperRight!=null && lowerLeft.piece!=null && ( lowerLeft.piece.white!=pi.white && lowerLeft.piece.king) && (upperRight.piece==null||upperRight.piece==pi) ){
																				safeMove = false;
										}
										
										if(lowerRight!=null && upperLeft!=null && lowerRight.piece!=null && ( lowerRight.piece.white!=pi.white && lowerRight.piece.king) && (upperLeft.piece==null||upperLeft.piece==pi) ){
																				safeMove = false;
										}
										
									}
									
									//Position 2
									if(this.activity.currentTurn=="BLACK"){
										// Same test with the directions swapped: for BLACK,
										// opponents on the row x-1 side always count, those on the
										// row x+1 side only when they are kings.
										if( lowerLeft!=null && upperRight!=null && lowerLeft.piece!=null && ( lowerLeft.piece.white!=pi.white ) && (upperRight.piece==null||upperRight.piece==pi) ){
																				safeMove = false;
										}
										
										if(lowerRight!=null && upperLeft!=null && lowerRight.piece!=null && ( lowerRight.piece.white!=pi.white) && (upperLeft.piece==null||upperLeft.piece==pi) ){
																				safeMove = false;
										}
										
										if(upperRight!=null && lowerLeft!=null && upperRight.piece!=null && ( upperRight.piece.white!=pi.white && upperRight.piece.king) && (lowerLeft.piece==null||lowerLeft.piece==pi) ){
																				safeMove = false;
										}
										
										if( upperLeft!=null && lowerRight!=null && upperLeft.piece!=null && ( upperLeft.piece.white!=pi.white && upperLeft.piece.king)  && (lowerRight.piece==null||lowerRight.piece==pi) )
										{
																				safeMove = false;
										}
										
									}
						}
						
						if(safeMove)
						{
							// A king stepping onto a square listed in its side's king-square
							// string is tagged ":K". The tag lengthens the string, so sortByLength
							// puts such moves first; it is stripped before returning.
							String ps = xmf+":"+stepSquare;
							if(pi.king)
							{
								if( (this.activity.currentTurn=="WHITE") ? this.activity.whiteKingSquares.contains(stepSquare) : this.activity.blackKingSquares.contains(stepSquare))
								{
									ps+=":K";
								}
							}
							
							sgstMoveSafe.add(ps);
						}
						
						
					}
					
					i++;
					if(i==2)
					{
						i=4;
					}
				}
				
			}

		}
		Random generator = new Random();
		int lowest=0;
		int range=0;
		int pick=0;
		
		if(sgstMove.size()>0)
		{
			
			ArrayList<String> finMove = new ArrayList<>();
			
			// Each capture is extended hop by hop: from the current landing square, look for
			// another jump; on success append its landing square and continue, otherwise set landing to
			// "" to stop.
			for(String chain : sgstMove)
			{
				// landing starts as the first jump's landing square and is set to "" to end the
				// loop.
				String landing = chain.split(":")[1];
				String nextLanding= "";
				
				while(landing!="")
				{
					try{
						String[] pp = chain.split(":");
						
						String[] sqr = pp[0].split("");
						int y = this.activity.columnIndexes.get(sqr[0]);							
						int x = Integer.parseInt(sqr[1])-1;
						
						Box bo = this.activity.findViewById(this.activity.boxIds[x][y]);
						PlayerInfo plr = bo.piece;
						// A comma-separated string of squares. Wrapping each name in commas makes
						// the lookup match only whole entries.
						String kingSquares =  (MainActivity.mobilePlayer=="WHITE")?this.activity.whiteKingSquares:this.activity.blackKingSquares;
						// The piece may jump as a king if it is one or any square of the chain
						// so far is a king square.
						boolean asKing=false;
						
						for(String ff : pp)
						{
							if(kingSquares.contains(","+ff+","))
							{
								asKing=true;
								break;
							}
						}
						
						if(plr.king)
						{
							asKing=true;
						}
						
						
						// Searches for a further jump from the current landing square. The landing
						// of a jump that is found is recorded in nextLanding.
						int[][] nk = this.activity.getTargetSquares(landing,asKing);
						int i=0;
						boolean b=false;
						debugLog += " "+landing+","+chain +" - ";
						
						
						while(i<6)
						{
							int px = nk[i][0];
							int py=   nk[i][1];
							Box bx=null;
							if(px!=-1 && py!=-1){
								bx = (Box)this.activity.findViewById(this.activity.boxIds[px][py]);
								nextLanding = this.activity.squareNames[px][py];
							}//Coordinate 1; from place
							
							int qx = nk[i+2][0];
							int qy=   nk[i+2][1];
							Box bbx=null;
							if(qx!=-1 && qy!=-1){
								bbx= (Box)this.activity.findViewById(this.activity.boxIds[qx][qy]);
							}//Coordinate 2; to place
							
							// Opponents are judged against mobilePlayer, not against the origin
							// piece. highlighted marks a piece already jumped by any chain in this
							// search, so no piece is taken twice.
							if(bx!=null && bx.piece==null && bbx!=null && bbx.piece!=null && ( bbx.piece.white!= (MainActivity.mobilePlayer=="WHITE") && bbx.highlighted==false))
							{
								b=true;
								
								if(!bbx.highlighted)
								{
									bbx.highlighted=true;
								}
								
								landing=nextLanding;
								break;
							}
							
							i++;
							if(i==2)
							{
								i=i+2;
							}
						}
						
						if(b)
						{
							 // Example: "c3:e5" with a further jump to c7 becomes "c3:e5:c7", and
							 // the loop continues from c7.
							 chain = chain+":"+nextLanding;
							 landing=nextLanding; //Setting the bust sqaure into origin
						}
						else //SUB unit not reached yet
						{
							landing="";
						}
					}
					catch(Exception e)
					{
						chain = e.toString();
						break;
					}
				}
				
				debugLog+="Bonus Move = "+chain+" ";
				finMove.add(chain);
			}
			
			if(finMove.size()>0)
			{
				sgstMove = finMove;
			}
		    
		    // After sorting, the longest chain comes first. With two-character square names, each
		    // added square adds three characters.
		    String[] captures = sgstMove.toArray(new String[sgstMove.size()]);
		    
		    if(captures.length>1)
		    {
		    	sortByLength(captures);
		    }
		     
		    // td counts the leading entries that share the first entry's length.
		    int td=0;
		    int len=captures[0].length();
		    
		    do
		    {
		    	//All moves have the same length
		    	if(td>=captures.length){td=0;break;}
		    	
		    	if(captures[td].length()==len){td++;}
		    	else{break;}
		    }
		    while(true);
		    
		    // When all entries are equally long the loop resets td to 0, so td becomes -1 and
		    // captures[0] is taken.
		    td = td-1;
		    
		    // Example: lengths 11, 11, 8 give a count of 2, so td is 1 and range is 2, and index 0
		    // or 1 is picked at random. A single longest chain gives td 0 and captures[0].
		    if(td>0)
			{
		    	range = td-lowest+1;
			    pick = generator.nextInt(range) + lowest;
			    largest=captures[pick];
			}
		    else
		    {
		    	largest = captures[0];
		    }
		}
		else if(sgstMoveSafe.size()>0)
		{
			largest = "";
			String[] moves = sgstMoveSafe.toArray(new String[sgstMoveSafe.size()]);
			//sort moves
			
			if(moves.length>1)
		    {
		    	sortByLength(moves);
		    }
			
			 // With lowest 0 the range equals moves.length, so any plain move can be picked; 3 moves
			 // give nextInt(3), index 0 to 2.
			 range = Math.abs(moves.length-lowest-1) + 1;
			 range = (range==0) ? 1:range;
		     pick = generator.nextInt(range) + lowest;
			
			largest = moves[pick];
			
			
			// The king tag only affects ordering. It must not reach showSuggestion, which parses
			// every part as a square name.
			largest = largest.replace(":K","");
		}
		
		return largest;
	}
	
	/**
	 * Orders strings by length, longest first, in place. For each position i it scans from the end
	 * and swaps in any longer string, so lengths 3, 7, 5 become 7, 5, 3.
	 */
	public static void sortByLength(String[] str)
	{
		for(int i=0; i<str.length; i++)
	      {
		         String temp = str[i];
		         for(int j = str.length-1; j > i; j--)
		         {
		             if(temp.length() < str[j].length())
		             {
		                     temp = str[j];
		                     str[j] = str[i];
		                     str[i] = temp;
		             }
		       }
	      }
	}
	
	
	/**
	 * Layout constructor. activity is not set here; showSuggestion or onDraw supplies it.
	 */
	public BoardGameMessage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Recomputes the status each time the view is drawn: whether the side to move has any capture
	 * or step, and the text to print.
	 */
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		Paint paint = new Paint();
		paint.setTextSize(25);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		
		// The cast requires the view to be hosted in MainActivity.
		this.activity = (MainActivity) getContext();
		
		boolean canMove=true;

		// The move scan runs only when the side to move has at most 12 pieces; otherwise canMove
		// stays true.
		if( (this.activity.currentTurn=="WHITE"&&this.activity.whiteCount<=12) || (this.activity.currentTurn=="BLACK"&&this.activity.blackCount<=12) )
		{
			if(this.activity.currentTurn=="BLACK")
			{
				canMove=false;
				
				Set<String> keys=this.activity.blackPieces.keySet();
				
				for(String xMoveFrom :keys)
				{				
					boolean found=false;
					
					PlayerInfo pi =(this.activity.currentTurn=="WHITE")?this.activity.whitePieces.get(xMoveFrom):this.activity.blackPieces.get(xMoveFrom);
					
					// Uses the getTargetSquares overload that takes the PlayerInfo rather than a
					// king flag.
					int[][] nk = this.activity.getTargetSquares(xMoveFrom,pi);
					int i=0;
					while(i<6)
					{
									
						int px = nk[i][0];
						int py=   nk[i][1];
						Box b=null;
						
						if(px!=-1 && py!=-1)
						{
							b= (Box)this.activity.findViewById(this.activity.boxIds[px][py]);
						}
						
						int qx = nk[i+2][0];
						int qy=   nk[i+2][1];
						Box bb=null;
						
						if(qx!=-1 && qy!=-1){
							bb= (Box)this.activity.findViewById(this.activity.boxIds[qx][qy]);
						}
						
						// Any capture or any empty adjacent square counts as a move. Unlike the
						// suggestion search, claimed flags and the safety test are ignored here.
						if(b!=null && b.piece==null && bb!=null && bb.piece!=null && ( bb.piece.white!=pi.white ))
						{
							found=true;
							break;
						}
						else if(bb!=null && bb.piece==null )
						{
							found=true;
							break;
						}
						
						i++;
						if(i==2)
						{
							i=4;
						}
					}
					
					// One piece with a move is enough to stop the scan.
					if(found)
					{
						canMove=true;
						break;
					}
				}
			}
			else if( this.activity.currentTurn=="WHITE")
			{				
				canMove=false;
				Set<String> keys=this.activity.whitePieces.keySet();
				for(String xMoveFrom :keys)
				{
					boolean found=false;
					PlayerInfo pi =(this.activity.currentTurn=="WHITE")?this.activity.whitePieces.get(xMoveFrom):this.activity.blackPieces.get(xMoveFrom);
					
					int[][] nk = this.activity.getTargetSquares(xMoveFrom,pi);
					int i=0;
					while(i<6)
					{
									
						int px = nk[i][0];
						int py=   nk[i][1];
						Box b=null;
						
						if(px!=-1 && py!=-1)
						{
							b= (Box)this.activity.findViewById(this.activity.boxIds[px][py]);
						}
						
						int qx = nk[i+2][0];
						int qy=   nk[i+2][1];
						Box bb=null;
						
						if(qx!=-1 && qy!=-1){
							bb= (Box)this.activity.findViewById(this.activity.boxIds[qx][qy]);
						}
						
						if(b!=null && b.piece==null && bb!=null && bb.piece!=null && ( bb.piece.white!=pi.white ))
						{
							found=true;
							break;
						}
						else if(bb!=null && bb.piece==null )
						{
							found=true;
							break;
						}
						
						i++;
						if(i==2)
						{
							i=4;
						}
					}
					
					if(found)
					{
						canMove=true;
						break;
					}
				}
			}
		}
		
		String winnerPlayer="";
		
		 // A side to move that still has pieces but no move loses.
		 if(this.activity.currentTurn=="WHITE" && this.activity.whiteCount>0 && !canMove)
		{
			winnerPlayer = "Black Won !!";
		}
		else if(this.activity.currentTurn=="BLACK" && this.activity.blackCount>0 && !canMove)
		{
			winnerPlayer = "White Won !!";
		}
		
		// A zero count for either side takes precedence over the no-move result in the printed
		// text. The text baseline starts at x 50, y 30.
		canvas.drawText(this.activity.currentTurn+" # WHITE : "+this.activity.whiteCount+" ; BLACK : "+this.activity.blackCount +" # "+(this.activity.blackCount==0?" White Won !! ":this.activity.whiteCount==0?"  Black Won !! ": " "+winnerPlayer), 50, 30, paint);
		
	}
}
