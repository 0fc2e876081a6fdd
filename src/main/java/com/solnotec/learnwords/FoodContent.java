/*
 * Builds one ContentPackage of 27 food words when the class is initialized and publishes it
 * through the static foodPackage field. Each word starts as a ContentItem made from an English
 * label, an icon, an English sound and one or two picture IDs, and is passed to addItem. The item
 * that addItem returns is held in the reused local ci and then gets a name and a sound for each of
 * five more language keys. Every value is either an Android resource ID from R.drawable or R.raw
 * or a string literal, so nothing is loaded or played here. The JVM runs the static block once per
 * class loader, before any other class can read foodPackage.
 */
package com.solnotec.learnwords;

import com.solnotec.wordsounds.content.ContentItem;
import com.solnotec.wordsounds.content.ContentPackage;

/**
 * Declares no instance fields and no constructor, so all of its work is the static data below.
 * Marking the class final stops subclassing, but Java still supplies a public no-argument
 * constructor.
 */
public final class FoodContent {

	/**
	 * Assigned exactly once, by the static block below. Another class that reads
	 * FoodContent.foodPackage causes that block to run first, so the reader sees the finished
	 * package with every item already added. The field is neither final nor private, so other code
	 * can still replace the reference later.
	 */
	public static ContentPackage foodPackage;	
	
	static {
		// The package must exist before the first addItem call, so it is created ahead of every
		// item. Its icon is the same ico_banana ID that the Banana item uses below, so replacing
		// that drawable changes both the package icon and the Banana item's icon.
		foodPackage = new ContentPackage("food", "Food", R.drawable.ico_banana); 

		// Banana
		ContentItem ci = foodPackage.addItem( new ContentItem("Banana", R.drawable.ico_banana, null, R.raw.en_food_banana, new int[] {
			R.drawable.img_banana_1
		}));
		
        // Each item block has the same shape: a setName then a setSound for each of tr, hi, pt, ar
        // and ru, all called on ci. At this point ci is the item returned by the addItem just
        // above. Because ci is reassigned for every word, a block pasted under the wrong addItem
        // attaches its translations to the wrong word and raises no error. With 27 items this
        // comes to 135 setName and 135 setSound calls, and adding a language means adding one pair
        // to every block.
        ci.setName("tr", "Muz");
        ci.setSound("tr", R.raw.tr_food_banana);
		// The Devanagari, Arabic, Cyrillic and accented Latin names are Java string literals. The
		// source must therefore be compiled with the encoding it was saved in, which is normally
		// UTF-8. If javac reads the file with a different encoding, these names become garbled
		// text.
		ci.setName("hi", "केला");
		ci.setSound("hi", R.raw.hi_food_banana);
		// For every item the pt key is paired with a sound whose prefix is br_ rather than pt_. A
		// search for pt_ sound resources therefore finds none, even though each item has a
		// Portuguese sound.
		ci.setName("pt", "Banana");
		ci.setSound("pt", R.raw.br_food_banana);
        // Arabic strings are stored in logical character order. Showing them right to left is left
        // to whatever draws the name, so these literals should not be reversed by hand.
        ci.setName("ar", "موز");
        ci.setSound("ar", R.raw.ar_food_banana);
        ci.setName("ru", "Банан");
        ci.setSound("ru", R.raw.ru_food_banana);
		
		// Apple
		ci = foodPackage.addItem( new ContentItem("Apple", R.drawable.ico_apple, null, R.raw.en_food_apple, new int[] {
			R.drawable.img_apple_1
		}));
		
        // Each name and its sound are set by two separate calls with the same key. Nothing in this
        // file checks that a key received both calls, so dropping one line leaves a word with a
        // name and no sound, or a sound and no name, in that language.
        ci.setName("tr", "Elma");
        ci.setSound("tr", R.raw.tr_food_apple);
		ci.setName("hi", "सेब");
		ci.setSound("hi", R.raw.hi_food_apple);
		ci.setName("pt", "Maçã");
		ci.setSound("pt", R.raw.br_food_apple);
        ci.setName("ar", "تفاحة");
        ci.setSound("ar", R.raw.ar_food_apple);
        ci.setName("ru", "Яблоко");
        ci.setSound("ru", R.raw.ru_food_apple);
		
		// Hamburger
		ci = foodPackage.addItem( new ContentItem("Hamburger",  R.drawable.ico_hamburger,null, R.raw.en_food_hamburger, new int[] {
			R.drawable.img_hamburger_1
		}));
		// The Turkish name matches the English label, but it is still set explicitly. This keeps
		// the tr entry independent of whatever ContentItem does for a language that has no stored
		// name.
		ci.setName("tr", "Hamburger");
        ci.setSound("tr", R.raw.tr_food_hamburger);
		ci.setName("hi", "हैमबर्गर");
		ci.setSound("hi", R.raw.hi_food_hamburger);
		ci.setName("pt", "Hambúrguer");
		ci.setSound("pt", R.raw.br_food_hamburger);
        ci.setName("ar", "هامبورجر");
        ci.setSound("ar", R.raw.ar_food_hamburger);
        ci.setName("ru", "Гамбургер");
        ci.setSound("ru", R.raw.ru_food_hamburger);
		
		// Strawberry
		ci = foodPackage.addItem( new ContentItem("Strawberry", R.drawable.ico_strawberry, null, R.raw.en_food_strawberry, new int[] {
			R.drawable.img_strawberry_1
		}));
		
        ci.setName("tr", "Çilek");
        ci.setSound("tr", R.raw.tr_food_strawberry);
		ci.setName("hi", "स्ट्रॉबेरी");
		ci.setSound("hi", R.raw.hi_food_strawberry);
		ci.setName("pt", "Morango");
		ci.setSound("pt", R.raw.br_food_strawberry);
        ci.setName("ar", "الفراولة");
        ci.setSound("ar", R.raw.ar_food_strawberry);
        ci.setName("ru", "Клубника");
        ci.setSound("ru", R.raw.ru_food_strawberry);

		// Pineapple
		ci = foodPackage.addItem( new ContentItem("Pineapple", R.drawable.ico_pineapple, null, R.raw.en_food_pineapple, new int[] {
			R.drawable.img_pineapple_1
		}));
		
        ci.setName("tr", "Ananas");
        ci.setSound("tr", R.raw.tr_food_pineapple);
		ci.setName("hi", "अनन्नास");
		ci.setSound("hi", R.raw.hi_food_pineapple);
		ci.setName("pt", "Abacaxí");
		ci.setSound("pt", R.raw.br_food_pineapple);
        ci.setName("ar", "أناناس");
        ci.setSound("ar", R.raw.ar_food_pineapple);
        ci.setName("ru", "Ананас");
        ci.setSound("ru", R.raw.ru_food_pineapple);
		
		// Orange
		ci = foodPackage.addItem( new ContentItem("Orange", R.drawable.ico_orange, null, R.raw.en_food_orange, new int[] {
			R.drawable.img_orange_1
		}));
		
        ci.setName("tr", "Portakal");
        ci.setSound("tr", R.raw.tr_food_orange);
		ci.setName("hi", "नारंगी");
		ci.setSound("hi", R.raw.hi_food_orange);
		ci.setName("pt", "Laranja");
		ci.setSound("pt", R.raw.br_food_orange);
        ci.setName("ar", "البرتقالي");
        ci.setSound("ar", R.raw.ar_food_orange);
        ci.setName("ru", "Aпельсин");
        ci.setSound("ru", R.raw.ru_food_orange);
		
		// Bread
		ci = foodPackage.addItem( new ContentItem("Bread", R.drawable.ico_bread, null, R.raw.en_food_bread, new int[] {
			R.drawable.img_bread_1, R.drawable.img_bread_2
		}));
		
        // Bread is one of six items built with two image IDs; the others are Tomato, Rice, Cheese,
        // Egg and Ice cream. The other 21 items pass one image each, for 33 image IDs in total.
        // Code that reads these arrays should use their length rather than assume one picture per
        // item.
        ci.setName("tr", "Ekmek");
        ci.setSound("tr", R.raw.tr_food_bread);
		ci.setName("hi", "रोटी");
		ci.setSound("hi", R.raw.hi_food_bread);
		ci.setName("pt", "Pão");
		ci.setSound("pt", R.raw.br_food_bread);
        ci.setName("ar", "خبز");
        ci.setSound("ar", R.raw.ar_food_bread);
        ci.setName("ru", "Хлеб");
        ci.setSound("ru", R.raw.ru_food_bread);
		
		// Pepper
		ci = foodPackage.addItem( new ContentItem("Pepper", R.drawable.ico_pepper, null, R.raw.en_food_pepper, new int[] {
			R.drawable.img_pepper_1
		}));
		
        ci.setName("tr", "Biber");
        ci.setSound("tr", R.raw.tr_food_pepper);
		// Names may contain spaces, as this Hindi name does and as later Turkish and Arabic names
		// do. Each name is a single string, so code that splits names on whitespace would break
		// one word into pieces.
		ci.setName("hi", "काली मिर्च");
		ci.setSound("hi", R.raw.hi_food_pepper);
		ci.setName("pt", "Pimenta");
		ci.setSound("pt", R.raw.br_food_pepper);
        ci.setName("ar", "فلفل");
        ci.setSound("ar", R.raw.ar_food_pepper);
        ci.setName("ru", "Перец");
        ci.setSound("ru", R.raw.ru_food_pepper);
		
		// Potato
		ci = foodPackage.addItem( new ContentItem("Potato", R.drawable.ico_potato, null, R.raw.en_food_potato, new int[] {
			R.drawable.img_potato_1
		}));
		
        ci.setName("tr", "Patates");
        ci.setSound("tr", R.raw.tr_food_potato);
		ci.setName("hi", "आलू");
		ci.setSound("hi", R.raw.hi_food_potato);
		ci.setName("pt", "Batata");
		ci.setSound("pt", R.raw.br_food_potato);
        ci.setName("ar", "البطاطس");
        ci.setSound("ar", R.raw.ar_food_potato);
        ci.setName("ru", "Картофель");
        ci.setSound("ru", R.raw.ru_food_potato);
		
		// Tomato
		ci = foodPackage.addItem( new ContentItem("Tomato", R.drawable.ico_tomato, null, R.raw.en_food_tomato, new int[] {
			R.drawable.img_tomato_1, R.drawable.img_tomato_2
		}));
		
        ci.setName("tr", "Domates");
        ci.setSound("tr", R.raw.tr_food_tomato);
		ci.setName("hi", "टमाटर");
		ci.setSound("hi", R.raw.hi_food_tomato);
		ci.setName("pt", "Tomate");
		ci.setSound("pt", R.raw.br_food_tomato);
        ci.setName("ar", "طماطم");
        ci.setSound("ar", R.raw.ar_food_tomato);
        ci.setName("ru", "Помидор");
        ci.setSound("ru", R.raw.ru_food_tomato);
		
		// Onion
		ci = foodPackage.addItem( new ContentItem("Onion", R.drawable.ico_onion, null, R.raw.en_food_onion, new int[] {
			R.drawable.img_onion_1
		}));
		
        ci.setName("tr", "Soğan");
        ci.setSound("tr", R.raw.tr_food_onion);
		ci.setName("hi", "प्याज");
		ci.setSound("hi", R.raw.hi_food_onion);
		ci.setName("pt", "Cebola");
		ci.setSound("pt", R.raw.br_food_onion);
        ci.setName("ar", "بصل");
        ci.setSound("ar", R.raw.ar_food_onion);
        ci.setName("ru", "Лук");
        ci.setSound("ru", R.raw.ru_food_onion);
		
		// Carrot
		ci = foodPackage.addItem( new ContentItem("Carrot", R.drawable.ico_carrot, null, R.raw.en_food_carrot, new int[] {
			R.drawable.img_carrot_1
		}));
		
        ci.setName("tr", "Havuç");
        ci.setSound("tr", R.raw.tr_food_carrot);
		ci.setName("hi", "गाजर");
		ci.setSound("hi", R.raw.hi_food_carrot);
		ci.setName("pt", "Cenoura");
		ci.setSound("pt", R.raw.br_food_carrot);
        ci.setName("ar", "جزر");
        ci.setSound("ar", R.raw.ar_food_carrot);
        ci.setName("ru", "Морковь");
        ci.setSound("ru", R.raw.ru_food_carrot);
		
		// Rice
		ci = foodPackage.addItem( new ContentItem("Rice", R.drawable.ico_rice, null, R.raw.en_food_rice, new int[] {
			R.drawable.img_rice_1, R.drawable.img_rice_2
		}));
		
        // Rice has two images, like Bread, and its five language pairs follow the same tr, hi, pt,
        // ar, ru order as every other block. Keeping that order makes a missing or duplicated key
        // easy to spot when blocks are compared side by side.
        ci.setName("tr", "Pirinç");
        ci.setSound("tr", R.raw.tr_food_rice);
		ci.setName("hi", "चावल");
		ci.setSound("hi", R.raw.hi_food_rice);
		ci.setName("pt", "Arroz");
		ci.setSound("pt", R.raw.br_food_rice);
        ci.setName("ar", "الأرز");
        ci.setSound("ar", R.raw.ar_food_rice);
        ci.setName("ru", "Рис");
        ci.setSound("ru", R.raw.ru_food_rice);
		
		// Milk
		ci = foodPackage.addItem( new ContentItem("Milk", R.drawable.ico_milk, null, R.raw.en_food_milk, new int[] {
			R.drawable.img_milk_1
		}));
		
        ci.setName("tr", "Süt");
        ci.setSound("tr", R.raw.tr_food_milk);
		ci.setName("hi", "दूध");
		ci.setSound("hi", R.raw.hi_food_milk);
		ci.setName("pt", "Leite");
		ci.setSound("pt", R.raw.br_food_milk);
        ci.setName("ar", "حليب");
        ci.setSound("ar", R.raw.ar_food_milk);
        ci.setName("ru", "Молоко");
        ci.setSound("ru", R.raw.ru_food_milk);
		
		// Cheese
		ci = foodPackage.addItem( new ContentItem("Cheese", R.drawable.ico_cheese, null, R.raw.en_food_cheese, new int[] {
			R.drawable.img_cheese_1, R.drawable.img_cheese_2
		}));
		
        ci.setName("tr", "Peynir");
        ci.setSound("tr", R.raw.tr_food_cheese);
		ci.setName("hi", "पनीर");
		ci.setSound("hi", R.raw.hi_food_cheese);
		ci.setName("pt", "Queijo");
		ci.setSound("pt", R.raw.br_food_cheese);
        ci.setName("ar", "جبن");
        ci.setSound("ar", R.raw.ar_food_cheese);
        ci.setName("ru", "Сыр");
        ci.setSound("ru", R.raw.ru_food_cheese);
		
		// Egg
		ci = foodPackage.addItem( new ContentItem("Egg", R.drawable.ico_egg, null, R.raw.en_food_egg, new int[] {
			R.drawable.img_egg_1, R.drawable.img_egg_2
		}));
		
        ci.setName("tr", "Yumurta");
        ci.setSound("tr", R.raw.tr_food_egg);
		ci.setName("hi", "अंडा");
		ci.setSound("hi", R.raw.hi_food_egg);
		ci.setName("pt", "Ovo");
		ci.setSound("pt", R.raw.br_food_egg);
        ci.setName("ar", "بيضة");
        ci.setSound("ar", R.raw.ar_food_egg);
        ci.setName("ru", "Яйцо");
        ci.setSound("ru", R.raw.ru_food_egg);
		
		// Celery
		ci = foodPackage.addItem( new ContentItem("Celery", R.drawable.ico_celery, null, R.raw.en_food_celery, new int[] {
			R.drawable.img_celery_1
		}));
		
        ci.setName("tr", "Kereviz");
        ci.setSound("tr", R.raw.tr_food_celery);
		ci.setName("hi", "अजवाइन");
		ci.setSound("hi", R.raw.hi_food_celery);
		ci.setName("pt", "Aipo");
		ci.setSound("pt", R.raw.br_food_celery);
        ci.setName("ar", "كرفس");
        ci.setSound("ar", R.raw.ar_food_celery);
        ci.setName("ru", "Сельдерей");
        ci.setSound("ru", R.raw.ru_food_celery);
		
		// Apricot
		ci = foodPackage.addItem( new ContentItem("Apricot", R.drawable.ico_apricot, null, R.raw.en_food_apricot, new int[] {
			R.drawable.img_apricot_1
		}));
		
        ci.setName("tr", "Kayısı");
        ci.setSound("tr", R.raw.tr_food_apricot);
		ci.setName("hi", "खूबानी");
		ci.setSound("hi", R.raw.hi_food_apricot);
		ci.setName("pt", "Damasco");
		ci.setSound("pt", R.raw.br_food_apricot);
        ci.setName("ar", "مشمش");
        ci.setSound("ar", R.raw.ar_food_apricot);
        ci.setName("ru", "Абрикос");
        ci.setSound("ru", R.raw.ru_food_apricot);
		
		// Peach
		ci = foodPackage.addItem( new ContentItem("Peach", R.drawable.ico_peach, null, R.raw.en_food_peach, new int[] {
			R.drawable.img_peach_1
		}));
		
        ci.setName("tr", "Şeftali");
        ci.setSound("tr", R.raw.tr_food_peach);
		ci.setName("hi", "आड़ू");
		ci.setSound("hi", R.raw.hi_food_peach);
		ci.setName("pt", "Pêssego");
		ci.setSound("pt", R.raw.br_food_peach);
        ci.setName("ar", "خوخ");
        ci.setSound("ar", R.raw.ar_food_peach);
        ci.setName("ru", "Персик");
        ci.setSound("ru", R.raw.ru_food_peach);
		
		// Pear
		ci = foodPackage.addItem( new ContentItem("Pear", R.drawable.ico_pear, null, R.raw.en_food_pear, new int[] {
			R.drawable.img_pear_1
		}));
		
        ci.setName("tr", "Armut");
        ci.setSound("tr", R.raw.tr_food_pear);
		ci.setName("hi", "नाशपाती");
		ci.setSound("hi", R.raw.hi_food_pear);
		ci.setName("pt", "Pereira");
		ci.setSound("pt", R.raw.br_food_pear);
        ci.setName("ar", "أجاص");
        ci.setSound("ar", R.raw.ar_food_pear);
        ci.setName("ru", "Груша");
        ci.setSound("ru", R.raw.ru_food_pear);
		
		// Grapes
		ci = foodPackage.addItem( new ContentItem("Grapes", R.drawable.ico_grapes, null, R.raw.en_food_grapes, new int[] {
			R.drawable.img_grapes_1
		}));
		
		// The English label here is plural, and the pt name is plural as well. The code treats
		// each name as an opaque string, so grammatical number is kept exactly as written and
		// nothing derives one form from another.
		ci.setName("tr", "Üzüm");
        ci.setSound("tr", R.raw.tr_food_grapes);
		ci.setName("hi", "अंगूर");
		ci.setSound("hi", R.raw.hi_food_grapes);
		ci.setName("pt", "Uvas");
		ci.setSound("pt", R.raw.br_food_grapes);
        ci.setName("ar", "عنب");
        ci.setSound("ar", R.raw.ar_food_grapes);
        ci.setName("ru", "Виноград");
        ci.setSound("ru", R.raw.ru_food_grapes);
		
		// Watermelon
		ci = foodPackage.addItem( new ContentItem("Watermelon", R.drawable.ico_watermelon, null, R.raw.en_food_watermelon, new int[] {
			R.drawable.img_watermelon_1
		}));
		
        ci.setName("tr", "Karpuz");
        ci.setSound("tr", R.raw.tr_food_watermelon);
		ci.setName("hi", "तरबूज");
		ci.setSound("hi", R.raw.hi_food_watermelon);
		ci.setName("pt", "Melancia");
		ci.setSound("pt", R.raw.br_food_watermelon);
        ci.setName("ar", "بطيخ");
        ci.setSound("ar", R.raw.ar_food_watermelon);
        ci.setName("ru", "Арбуз");
        ci.setSound("ru", R.raw.ru_food_watermelon);
		
		// Cake
		ci = foodPackage.addItem( new ContentItem("Cake", R.drawable.ico_cake, null, R.raw.en_food_cake, new int[] {
			R.drawable.img_cake_1
		}));
		
		ci.setName("tr", "Pasta");
        ci.setSound("tr", R.raw.tr_food_cake);
		ci.setName("hi", "केक");
		ci.setSound("hi", R.raw.hi_food_cake);
		ci.setName("pt", "Bolo");
		ci.setSound("pt", R.raw.br_food_cake);
        ci.setName("ar", "كعكة");
        ci.setSound("ar", R.raw.ar_food_cake);
        ci.setName("ru", "Торт");
        ci.setSound("ru", R.raw.ru_food_cake);
		
		// Ice-cream
		ci = foodPackage.addItem( new ContentItem("Ice cream", R.drawable.ico_icecream, null, R.raw.en_food_icecream, new int[] {
			R.drawable.img_icecream_1, R.drawable.img_icecream_2
		}));
		
        // The English label "Ice cream" contains a space, while its resources use icecream; Hot
        // dog and hotdog below follow the same pattern. Labels and resource names therefore cannot
        // be derived from each other, and a new item needs both written out.
        ci.setName("tr", "Dondurma");
        ci.setSound("tr", R.raw.tr_food_icecream);
		ci.setName("hi", "आइसक्रीम");
		ci.setSound("hi", R.raw.hi_food_icecream);
		ci.setName("pt", "Sorvete");
		ci.setSound("pt", R.raw.br_food_icecream);
        ci.setName("ar", "أيس كريم");
        ci.setSound("ar", R.raw.ar_food_icecream);
        ci.setName("ru", "Мороженое");
        ci.setSound("ru", R.raw.ru_food_icecream);
		
		// Chocolate
		ci = foodPackage.addItem( new ContentItem("Chocolate", R.drawable.ico_chocolate, null, R.raw.en_food_chocolate, new int[] {
			R.drawable.img_chocolate_1
		}));
		
        ci.setName("tr", "Çikolata");
        ci.setSound("tr", R.raw.tr_food_chocolate);
		ci.setName("hi", "चॉकलेट");
		ci.setSound("hi", R.raw.hi_food_chosolate);
		ci.setName("pt", "Chocolate");
		ci.setSound("pt", R.raw.br_food_chocolate);
        ci.setName("ar", "شوكولا");
        ci.setSound("ar", R.raw.ar_food_chocolate);
        ci.setName("ru", "Шоколад");
        ci.setSound("ru", R.raw.ru_food_chocolate);
		
		// Pizza
		ci = foodPackage.addItem( new ContentItem("Pizza", R.drawable.ico_pizza, null, R.raw.en_food_pizza, new int[] {
			R.drawable.img_pizza_1
		}));
		
		// The tr and pt names are identical to the English label "Pizza". Like Hamburger, they are
		// still stored explicitly, so every item carries all five language keys.
		ci.setName("tr", "Pizza");
        ci.setSound("tr", R.raw.tr_food_pizza);
		ci.setName("hi", "पिज़्ज़ा");
		ci.setSound("hi", R.raw.hi_food_pizza);
		ci.setName("pt", "Pizza");
		ci.setSound("pt", R.raw.br_food_pizza);
        ci.setName("ar", "بيتزا");
        ci.setSound("ar", R.raw.ar_food_pizza);
        ci.setName("ru", "Пицца");
        ci.setSound("ru", R.raw.ru_food_pizza);
		
		// Hot-dog
		ci = foodPackage.addItem( new ContentItem("Hot dog", R.drawable.ico_hotdog, null, R.raw.en_food_hotdog, new int[] {
			R.drawable.img_hotdog_1
		}));
		
		// Hot dog is the last item. A new word belongs after this block and before the closing
		// brace of the static block, because only code inside that block runs when the class is
		// initialized and fills foodPackage.
		ci.setName("tr", "Sosisli sandviç");
        ci.setSound("tr", R.raw.tr_food_hotdog);
		ci.setName("hi", "हॉट डॉग");
		ci.setSound("hi", R.raw.hi_food_hotdog);
		ci.setName("pt", "Cachorro-quente");
		ci.setSound("pt", R.raw.br_food_hotdog);
        ci.setName("ar", "هوت دوج");
        ci.setSound("ar", R.raw.ar_food_hotdog);
        ci.setName("ru", "Хот-дог");
        ci.setSound("ru", R.raw.ru_food_hotdog);
	}
}
