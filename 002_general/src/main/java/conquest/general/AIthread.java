package conquest.general;

import conquest.ai.AIbase;

//thread that will be executed as a seperate player thread
class AIthread extends Thread {

	AIbase ai;
	Player p;
	AI as;

	AIthread(AIbase i, Player pp, AI a){
		p=pp;
		ai=i;
		as=a;
	}

	public void run(){
			try{
				ai.doTurn(p, this);
				// The exception is thrown on purpose so that normal completion also goes through
				// the catch block, which runs finalization and sets over.
				throw new Exception(); // call the finalize method of the
										// AI too! (not just the superclass)
			}catch(Exception e)
			{
				e.printStackTrace();
				System.runFinalization();
				as.over=true;
			}catch(Throwable t){
				System.runFinalization();
				System.gc();
				// After OutOfMemoryError the thread waits 4 s before over is set.
				if(t instanceof OutOfMemoryError){try{Thread.sleep(4000);}catch(Exception e){};}
				as.over=true;
			}

	}

}
