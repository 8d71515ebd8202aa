/*
 * Holds the String constants that the trader UI code uses for labels, menu entries, column
 * headers, tooltips and messages. Two kinds sit side by side. Fields set to a bare literal hold a
 * key that the caller still has to resolve. Fields set through Language.getString hold text that
 * is looked up when the interface is initialized. Literal fields are compile-time constants, so
 * reading one does not initialize the interface. The first read of a resolved field does
 * initialize it, and that runs every Language.getString call here once, from top to bottom.
 */
package trader.common;

import ji18n.Language;

/**
 * Contains lables
 */
public interface ITextResources {

	/**
	 * Some Lables and messages
	 */
	static final String ALLOW_MULTIPLE_ORDERS = "Allow_multiple_orders";
	/**
	 * A bare literal like this is a constant variable, so javac copies its value into every class
	 * that reads it. After changing a literal here, recompile the callers too, or they keep the
	 * old key.
	 */
	static final String JUMP_TO_ORDER = "Jump_to_order";
	static final String PORTFOLIO = "Portfolio";
	/**
	 * The key is the singular "Execution". Callers receive that exact literal, whatever the plural
	 * field name suggests.
	 */
	static final String EXECUTIONS = "Execution";
	static final String ORDERS_TAG = "Orders";
	static final String QUOTE_PANEL_TAG = "Quote_Panel";
	/**
	 * Holds the same literal as CONFIGURATION_OPTION_TRADER and OPTION_TRADER_MENU. Because equal
	 * string literals are interned, all three fields even refer to the same String object, so code
	 * that compares or switches on the value cannot tell them apart.
	 */
	static final String OPTION_TRADER_TAG = "Option_Trader";

	static final String CLICK_TRADER_TAG = "Click_Trader";
	
	/**
	 * Shares the literal "option_chains" with CONFIGURATION_OPTION_CHAINS. The lower-case key is
	 * passed on exactly as written.
	 */
	static final String OPTION_CHAIN_TAG = "option_chains";

	static final String SHOW_ORDERS_TAG = "Show_Orders";
	static final String HIDE_ORDERS_TAG = "Hide_Orders";

	static final String MKT_DEPTH_TAG = "Market_Depth";
	static final String LOG_TAG = "Log";
	static final String ANALYTICS_TAG = "Analytics";
	static final String ANALYSIS_TAG = "Analysis";
	static final String EDIT_MODEL_TAG = "Edit_Model";
	static final String FILE_TAG = "File";
	static final String CONFIGURE_TAG = "Configure";
	/**
	 * This is the first resolved field. Unlike the literals above, it holds the looked-up text,
	 * not the key. A static final field is assigned once during interface initialization and never
	 * re-evaluated, so later changes to the language leave it as it was.
	 */
	static final String DEMO_SYSTEM = Language.getString("Demo_System");
	static final String TRIGGER_PRICE = Language.getString("Trigger_Price");
	
	static final String MINIMIZE_ALL_WINDOWS_TAG = "Minimize_All_Windows";
	static final String ADJUST_WINDOWS_LOCATON_TAG = "Adjust_Location_Of_Windows";
	static final String SHOW_PORTFOLIO_ANALYTICS_TAG = "Show_Portfolio_Analytics";
	static final String SHOW_OPTION_ANALYTICS_TAG = "Show_Option_Analytics";
	static final String CLOSE_ACTION_TAG = "Close";
	static final String CANCEL_ACTION_TAG = "Cancel";
	static final String DELETE_ACTION_TAG = "Delete";
	
	static final String HELP_ACTION_TAG = "Show_help"; 
	
	/**
	 * Suppose Language.getString throws for this or any other resolved field. Then interface
	 * initialization fails: the first reader gets ExceptionInInitializerError, and every later
	 * reader of any resolved field here gets NoClassDefFoundError.
	 */
	static final String FULL_SCREEN_TOOLTIP = Language.getString("Window_full_screen_tip");
	
	static final String SHOW_MENU_TAG = "Display_menu";
	static final String SHOW_TOOLBAR_TAG = "Display_toolbar";
	static final String SHOW_CUMULATIVE_TAG = "Show_Cumulative";
	static final String SHOW_HIGH_LOW_TAG = "Show_high_low";
	static final String SHOW_BOLD_TAG = "Show_bold";
	static final String DISPLAY_P_L_COLUMNS = "Display_P_L_column";
	
	/**
	 * option chains contratc labels
	 */
	static final String STRIKE_TAG = "Strike";
	/**
	 * From here down to GREEKS_TAG, the option-chain contract labels are raw keys. Turning them
	 * into display text is up to the code that reads them.
	 */
	static final String EXPIRY_TAG = "Expiry";
	static final String EXCHANGE_TAG = "Exchange";
	static final String TRADING_CLASS_TAG = "TradingClass";
	static final String PUT_TAG = "Put";
	static final String CALL_TAG = "Call";
	static final String GREEKS_TAG = "Greeks";
	
	/**
	 * trader actions
	 */
	static final String CANCEL_ALL_ACTION = Language.getString("Cancel_All");
	static final String CLEAR_LOG = Language.getString("Clear_Log");
	static final String OPTION_ANALYTICS = Language.getString("Option_Analytics");
	static final String PORTFOLIO_ANALYTICS = Language.getString("Portfolio_Analytics");
	/**
	 * This is the resolved counterpart of EDIT_MODEL_TAG. Both use the key "Edit_Model": use this
	 * field where display text is wanted and the tag where a key is expected.
	 */
	static final String EDIT_MODEL = Language.getString("Edit_Model");

	/**
	 * option chain actions
	 */
	static final String CLEAR_CHAIN_ACTION_TAG = "Clear_Chain";
	static final String CLEAR_ALL_ACTION_TAG = "Clear_Chain_Page";
	static final String CONFIGURATON_ACTION_TAG = "Conf_Txt";
	static final String OPTION_SPREADS_ACTION = Language.getString("Option_Spreads");
	/**
	 * OPTION_SPREADS_ACTION and OPTION_SPREADS_MENU share the key "Option_Spreads". The first
	 * holds its resolved text and the second holds the raw key.
	 */
	static final String OPTION_SPREADS_MENU = "Option_Spreads";
	static final String NEW_TAB_ACTION = Language.getString("New_Tab");
	/**
	 * These message keys are held unresolved. The field names describe the message, but the
	 * literal is the resource key, so any search for the entry must use the literal.
	 */
	static final String MESSAGE_NO_OPTION_FOR_UNDERLYING = "OptChainDataCenter_inf_2";
	static final String MESSAGE_OVER_THE_LIMIT = "You_cannot_exceed_n_for_x";
	static final String MESSAGE_NO_CONTRACT = "OptChainReqGUIComponents_Err1";
	
	/*
	 * Main Menu Items
	 */
	static final String TOO_MANY_WINDOWS = "Too_many_windows";
	/**
	 * TOO_MANY_WINDOWS and FRAMES_LIMIT_REACHED are separate keys. No limit value is defined here;
	 * only the message keys are named.
	 */
	static final String FRAMES_LIMIT_REACHED = "Frames_Limit_Reached";
	static final String ENTER_WORKSPACE_NAME = "Enter_Workspace_Name";
	static final String INVALID_WORKSPACE_NAME = "Invalid_Workspace_Name";
	static final String CONFIRM_WORKSPACE_DELETE = "Confirm_Workspace_Delete";
	/**
	 * UNTITLED is the only resolved field in this block. The workspace prompts around it stay raw
	 * keys.
	 */
	static final String UNTITLED = Language.getString("Untitled");
	/* config.titles */
	static final String CONFIGURATION_TITLE_TAG = "Configuration";
	/**
	 * The configuration title and division keys follow. Several repeat literals used elsewhere in
	 * the interface: "Quote_Panel" in QUOTE_PANEL_TAG and CONFIGURATION_QUOTE_PANEL, and
	 * "Market_Depth" in MKT_DEPTH_TAG, CONFIGURATION_MKT_DEPTH and MARKET_DEPTH_MENU.
	 */
	static final String CONFIGURATION_TRADING = "Trading";
	static final String CONFIGURATION_APPLY = "Apply";
	static final String CONFIGURATION_SET_AS_DEFAULT = "set_as_default";
	/* config.divisions */
	static final String CONFIGURATION_QUOTE_PANEL = "Quote_Panel";
	/**
	 * This holds the same literal as ORDER_COLUMNS in the column-choices block. The execution pair
	 * differs, though: "Execution_Columns" here and "Executions_Columns" in EXECUTIONS_COLUMNS, so
	 * those two fields name different keys.
	 */
	static final String CONFIGURATION_ORDER_COLUMNS = "Order_Columns";
	static final String CONFIGURATION_EXECUTION_COLUMNS = "Execution_Columns";
	static final String CONFIGURATION_OPTION_CHAINS = "option_chains";
	/**
	 * The click-trader configuration division uses the key "Book_Trader", the same as
	 * BOOK_TRADER_MENU. It does not use "Click_Trader", which CLICK_TRADER_TAG holds.
	 */
	static final String CONFIGURATION_CLICK_TRADER = "Book_Trader";
	static final String CONFIGURATION_CLICK_TRADER_COLORS = "Book_Trader_Colors";
	static final String CONFIGURATION_MKT_DEPTH = "Market_Depth";
	static final String CONFIGURATION_HOTKEYS = "Hotkeys";
	static final String CONFIGURATION_BUTTONS = "Buttons";
	static final String CONFIGURATION_OPTION_TRADER = "Option_Trader";
	static final String CONFIGURATION_REBALANCE = "Rebalance";
	static final String CONFIGURATION_PORTFOLIO_COLUMNS = "Portfolio_Columns";
	static final String CONFIGURATION_ACCOUNT_GROUPS = "Account_Groups";
	static final String CONFIGURATION_ALLOCATION_PROFILES = "Allocation_Profiles";
	static final String CONFIGURATION_ACCOUNT_ALIASES = "Account_Aliases";
	static final String CONFIGURATION_DEFAULT_ALLOCATION = "Default_allocation";
	static final String CONFIGURATION_ALERTS = "Alerts";
	static final String CONFIGURATION_SPREAD_TRADER = "Spread_Trader";
	static final String CONFIGURATION_SPREAD_COLUMNS = "Spread_Columns";
	static final String CONFIGURATION_SPREAD_DESCRIPTION_COLUMNS = "Spread_Description_Columns";
	static final String CONFIGURATION_FX_TRADER = "FX_Trader";
	/* column config choices */
	static final String TAG_TITLE_OPTION_EXERCISE = "Option_Exercise";
	/**
	 * These exercise and lapse titles are separate keys from EXERCISE_ACTION_TAG and
	 * LAPSE_ACTION_TAG further down. Changing one set does not affect the other.
	 */
	static final String TAG_TITLE_OUTSTANDING_EXERCISES = "Outstanding_Exercises";
	static final String TAG_TITLE_OUTSTANDING_LAPSES = "Outstanding_Lapses";
	static final String TAG_TITLE_CURRENT_LONG_OPTION_POSITIONS = "Current_Long_Option_Positions";
	static final String ORDER_COLUMNS = "Order_Columns";
	static final String EXECUTIONS_COLUMNS = "Executions_Columns";
	static final String QUOTE_PANEL_COLUMNS = "Quote_Panel_Columns";
	static final String OPTION_CHAINS_COLUMNS = "Option_Chains_Columns";
	static final String DEFAULT_COLORS = "Default_Colors";
	
	/*
	 * Alert Menu Items
	 */
	static final String TAG_ALERTS = "Alerts";
	/**
	 * TAG_ALERTS above, CONFIGURATION_ALERTS and ALERTS_MENU all hold the literal "Alerts". ALERTS
	 * resolves that same key to text at initialization.
	 */
	static final String TAG_SET_ALERT = "Set_Alert";
	static final String TAG_SHOW_ALERT = "Show_Alert";
	/**
	 * TAG_CLEAR_ALERTS is the raw key "Clear_Alerts", and ACTION__CLEAR_ALERTS resolves that same
	 * key. Resolving the tag through the same lookup therefore yields the same text the action
	 * field holds.
	 */
	static final String TAG_CLEAR_ALERTS = "Clear_Alerts";
	static final String TAG_NEW_ALERT = "New_Alert";
	static final String TAG_DUPLICATE_ALERT = "Duplicate_Alert";
	
	/*
	 * Panels Headers
	 */
	static final String COLUMNS = "Columns";
	static final String COLORS = "Colors";

	/*
	 * Common Labels
	 */
	static final String LAPSE_ACTION_TAG = "Lapse__(Don't_Exercise)";
	static final String EXERCISE_ACTION_TAG = "Exercise";
	static final String REFRESH_ALL_ACTION_TAG = "Refresh_All";
	static final String REFRESH_IN_THE_MONEY_ACTION_TAG = "Refresh_In_The_Money";
	static final String LOAD_FROM_FILE_ACTION_TAG = "Load_From_File";
	static final String MULTIPLE_MODE_TAG = "Multiple_Mode";

	/*
	 * Common GUI Labels
	 */
	static final String CLOSE = Language.getString("Close");
	/**
	 * The common GUI labels here are resolved text. CLOSE above and LABEL_CLOSE further down both
	 * come from the key "Close", which CLOSE_ACTION_TAG and WORKSPACE_CLOSE hold unresolved.
	 */
	static final String SHOW_WINDOW = Language.getString("Show_window");
	static final String CLOSE_WINDOW = Language.getString("Close_Window");
	static final String SORT_BY = Language.getString("Sort_by");
	static final String TOGGLE_DISPLAY = Language.getString("Toggle_Display");
	/**
	 * ASCENDING and DESCENDING pass lower-case keys, unlike most keys in this interface. The
	 * literals go to Language.getString exactly as written.
	 */
	static final String ASCENDING = Language.getString("ascending");
	static final String DESCENDING = Language.getString("descending");
	
	
	
	static final String CONFIGURE_BUTTON_TAG = "Configure_Button";
	static final String REMOVE_BUTTON_TAG = "Remove_Button";
	static final String REMOVE_WORKSPACE_TAG = "Remove_Workspace";
	/**
	 * EDIT holds the raw key "Edit_dots", while ACTION__EDIT resolves "Edit". They are different
	 * keys, and this field is a key, not text.
	 */
	static final String EDIT = "Edit_dots";
	static final String REMOVE = "Remove";
	static final String BUTTON_APPEARANCE = "Button_Appearance";
	static final String CHOOSE_ACTION = "Choose_Action";
	static final String SELECT_ACTION = "Select_Action";
	static final String CUSTOMIZE_ACTION = "Customize_Action";
	static final String BUTTON = "Button";
	static final String NO_EXTENDED_CONFIGURATION ="No_extended_configuration";
	static final String MOVE_UP = "Move_Up";
	static final String DUPLICATE = "Duplicate";

	/* hidden Labels for Ticker Item */

	static final String SHOW_PRICE_HISTOGRAM_TAG = "Show_price_histogram"; 
	/**
	 * This is a key for a ticker display toggle. Its literal uses the "Display_" wording even
	 * though the field name starts with SHOW_, so go by the literal when matching resource
	 * entries.
	 */
	static final String SHOW_QUOTE_PANEL_TAG = "Display_quote_panel"; 
	static final String SHOW_DISPLAY_CUSTOMIZED_PANEL = "Display_Customized_Panel";
	static final String SHOW_DISPLAY_STATUS_COLUMNS = "Display_status_columns"; 

	static final String CENTER_AROUND_LAST_TAG = "Center_Around1";
	static final String CENTER_AROUND_MIDPOINT_TAG = "Center_Around2";
	static final String NUM_ROWS_TAG = "NumRows";
	static final String ITERVAL_PRICE_TAG = "PriceInterval";




	/*
	 * Sub Menu Items Workspace Management
	 */
	static final String SWITCH_WORKSPACE_TITLE = "Switch_Workspace";
	/**
	 * These are workspace management keys, all raw literals. WORKSPACE_CLOSE repeats "Close" and
	 * WORKSPACE_PREVIEW repeats "Preview", the same literals as CLOSE_ACTION_TAG and TAG__PREVIEW.
	 */
	static final String WORKSPACE_APPLY = "Apply_Workspace";
	static final String WORKSPACE_NEW = "New_Workspace_dots";
	static final String WORKSPACE_DUPLICATE = "Duplicate_Workspace_dots";
	static final String WORKSPACE_RENAME = "Rename_Workspace_dots";
	static final String WORKSPACE_DELETE = "Delete_Workspace";
	static final String WORKSPACE_CLOSE = "Close";
	static final String WORKSPACE_IMPORT = "Import_Workspace_dots";
	static final String WORKSPACE_EXPORT = "Export_Workspace_dots";
	static final String WORKSPACE_PREVIEW = "Preview";
	static final String WORKSPACE_CURRENT = "Current_Workspace";
	
	static final String WORKSPACE_SHOW_BUTTONS = "Show_Workspace_Buttons";
	static final String WORKSPACE_FILE_DESCRIPTOR = "Workspace_File_Descriptor";
	/**
	 * Like the rest of this block, this is a raw literal. Wherever it is used as a name, it is the
	 * string "Default" itself, with no translation applied here.
	 */
	static final String WORKSPACE_NAME_DEFAULT = "Default";
	
	/*
	 * RFQ labels
	 */
	static final String RFQ_SUBMIT_TAG = "Submit_RFQ"; 
	/**
	 * The three RFQ keys are distinct from each other. None of them is resolved here.
	 */
	static final String RFQ_MODIFY_TAG = "Modify_RFQ"; 
	static final String RFQ_CANCEL_TAG = "Cancel_RFQ";

	
	/*
	 * Alerts Configuration Dialog
	 */
	static final String ALERT = Language.getString("Alert"); 
	/**
	 * ALERT and ALERTS are resolved at initialization. They are the text forms, while the alert
	 * tags earlier in the interface are keys.
	 */
	static final String ALERTS = Language.getString("Alerts");

	/*
	 * Alerts Actions Labels
	 */
	static final String ACTION__EDIT = Language.getString("Edit"); 
	/**
	 * Several action labels resolve the same key. ACTION__EDIT, ACTION__EDIT_CONDITION and
	 * ACTION__EDIT_ORDER all use "Edit"; ACTION__ADD_CONDITION and ACTION__ADD_ORDER use "Add";
	 * ACTION__DELETE and ACTION__DELETE_CONDITION use "Delete". Giving one of them different
	 * wording needs a different key.
	 */
	static final String ACTION__RENAME = Language.getString("Rename");
	static final String ACTION__CLEAR_ALERTS = Language.getString("Clear_Alerts"); 
	static final String ACTION__NEW = Language.getString("New"); 
	static final String ACTION__DUPLICATE = Language.getString("Duplicate"); 
	static final String ACTION__SAVE = Language.getString("Save");
	static final String ACTION__ACTIVATE = Language.getString("Activate");
	static final String ACTION__DEACTIVATE = Language.getString("Deactivate");
	static final String ACTION__DELETE = Language.getString("Delete");
	static final String ACTION__EDIT_CONDITION = Language.getString("Edit"); 
	static final String ACTION__ADD_CONDITION = Language.getString("Add");
	static final String ACTION__DELETE_CONDITION = Language.getString("Delete"); 
	static final String ACTION__SHOW_ALERT = Language.getString("Show_Alert");
	static final String ACTION__ADD_ORDER = Language.getString("Add");
	static final String ACTION__DETACH_ORDER = Language.getString("Detach");
	static final String ACTION__EDIT_ORDER = Language.getString("Edit");
	
	/*
	 * Column Tags & Tool Tip Tags
	 */
	static final String COLUMN_TAG__UNDERLYING = "Underlying";
	/**
	 * Column keys come in pairs: a header key and a tooltip key formed by appending "_tip", for
	 * example "Unit" and "Unit_tip". Keep both literals in step when adding or renaming a column.
	 */
	static final String COLUMN_TAG__TIP_UNDERLYING = "Underlying_tip";
	static final String COLUMN_TAG__EXCH = "Exch";
	static final String COLUMN_TAG__TIP_EXCH = "Exch_tip";
	static final String COLUMN_TAG__DESCRIPTION = "Description";
	static final String COLUMN_TAG__TIP_DESCRIPTION = "Description_tip";
	static final String COLUMN_TAG__VARIABLE = "Variable";
	static final String COLUMN_TAG__TIP_VARIABLE = "Variable_tip";
	static final String COLUMN_TAG__OPERATOR = "Operator";
	static final String COLUMN_TAG__TIP_OPERATOR = "Operator_tip";
	static final String COLUMN_TAG__VALUE = "Value";
	static final String COLUMN_TAG__TIP_VALUE = "Value_tip";
	static final String COLUMN_TAG__UNIT = "Unit";
	static final String COLUMN_TAG__TIP_UNIT = "Unit_tip";
	static final String COLUMN_TAG__METHOD = "Method";
	static final String COLUMN_TAG__TIP_METHOD = "Method_tip";
	static final String COLUMN_TAG__LOGIC = "Logic";
	static final String COLUMN_TAG__TIP_LOGIC = "Logic_tip";
	static final String COLUMN_TAG__TYPE = "Type";
	static final String COLUMN_TAG__TIP_TYPE = "Type_tip";

	/*
	 * Units Labels
	 */
	static final String UNIT_SHARES = Language.getString("Shares");
	static final String UNIT_CURRENCY = Language.getString("Currency");
	static final String UNIT_TIME = Language.getString("Time");
	static final String UNIT_CONTRACTS = Language.getString("Contracts");
	/**
	 * This holds "%" as is, without resolving it here, unlike the four unit fields above it, which
	 * go through Language.getString.
	 */
	static final String UNIT_PERCENT = "%";

	/*
	 * Alert Condition Validation Tags
	 */
	static final String TAG__INVALID_ACTIVE_UNTIL = "Invalid_Active_Until";

	/*
	 * Order Actions Tab Labels
	 */
	static final String TAB_ORDERS = Language.getString("Orders");
	/**
	 * These tab labels are resolved from "Orders", "Messages" and "Audio". ORDERS_TAG holds the
	 * same "Orders" key unresolved.
	 */
	static final String TAB_MESSAGES = Language.getString("Messages");
	static final String TAB_AUDIO = Language.getString("Audio");

	/*
	 * Popup Menus Tags
	 */
	static final String TAG__SEND_MESSAGES_VIA_EMAIL_SMS = "Send_messages_via_email_SMS";
	/**
	 * These are keys for the alert popup menus and dialog, all unresolved. TAG__SUBJECT and
	 * TAG__MESSAGE are separate entries from the validation keys TAG__ENTER_SUBJECT and
	 * TAG__ENTER_MESSAGE below.
	 */
	static final String TAG__DISPLAY_MESSAGE_AS_POP_UP = "Display_message_as_pop_up";
	static final String TAG__FLASH_ROWS = "Flash_rows";
	static final String TAG__SUBJECT = "Subject";
	static final String TAG__MESSAGE = "Message";
	static final String TAG__STANDARD = "Standard";
	static final String TAG__CUSTOM = "Custom";
	static final String TAG__NONE = "None";
	static final String TAG__BROWSE_DOTS = "Browse_dots";
	static final String TAG__CONDITIONS = "Conditions";
	static final String TAG__ACTIONS = "Actions";
	static final String TAG__DURATION = "Duration";
	static final String TAG__PREVIEW = "Preview";
	static final String TAG__NAME = "Name";
	static final String TAG__ACCOUNT = "Account";
	static final String TAG__ACTIVE_TILL_CANCELLED = "Active_till_cancelled";
	static final String TAG__ACTIVE_UNTIL_DOTS = "Active_until_dots";
	static final String TAG__ALLOW_OUTSIDE_RTH = "Allow_Conditions_OutsideRTH";
	static final String TAG__REPEATABLE = "Repeatable";

	/*
	 * Alert Dialog Sound Tab
	 */
	static final String SOUND = Language.getString("Sound");

	/*
	 * Order Repeatability Labels
	 */
	static final String DELETE_TIMEOUT = Language.getString("Delete_Timeout");
	/**
	 * These order-repeatability fields resolve long phrase keys once at initialization. The field
	 * holds whatever text the key mapped to at that moment.
	 */
	static final String ACTION_ON_ORDER_SUBMIT = Language.getString("ThisOrderSubmitted_WhenAlertTriggers");
	static final String ACTION_ON_ORDER_CANCEL = Language.getString("ThisOrderCancelled_WhenAlertTriggers");

	/*
	 * Alert Dialog Validation Tags
	 */
	static final String TAG__ENTER_SUBJECT = "Enter_Subject";
	/**
	 * These validation messages are held as keys rather than text. The PROVIDE_ messages further
	 * down are different: they are resolved at initialization.
	 */
	static final String TAG__ENTER_MESSAGE = "Enter_Message";
	static final String TAG__SELECT_STANDARD_SOUND = "Select_Standard_Sound";
	static final String TAG__ENTER_CUSTOM_SOUND_FILE = "Enter_Custom_Sound_File";
	static final String TAG__NO_REPEATABLE_WITH_ORDERS = "No_Repeatable_With_Orders";
	static final String TAG__REPEATABLE_ONLY_FOR_EXECUTIONS = "Repeatable_Only_For_Executions";

	/*
	 * Drag & Drop Tool Tips Labels
	 */
	static final String HINT_DRAG_FOR_CONDITIONS = Language.getString("DragForConditions");
	/**
	 * These hint texts are resolved. Their keys use joined words instead of the underscores common
	 * elsewhere, and they are passed exactly as written.
	 */
	static final String HINT_DRAG_FOR_ACTIONS = Language.getString("DragForActions");
	static final String HINT_CLICK_FOR_ALERT = Language.getString("ClickForAlert");
	static final String HINT_ORDERS_TRANSMITTED = Language.getString("HintOrdersTransmitted");

	/********************
	 * Menu Items Labels
	 ********************/
	/*******************
	 * Main Menus Titles
	 ******************/
	static final String TRADE_TAG = "Trade";
	/**
	 * TRADE_TAG and TOOLS_TAG begin the menu title keys. The block that follows switches between
	 * keys and resolved text, so check each initializer before assuming which one a field holds.
	 */
	static final String TOOLS_TAG = "Tools";
	static final String CLOSE_POSITION_TAG = "Close_Position";
	static final String CLOSE_LONG_POSITIONS_TAG = "Close_Long_Positions";
	static final String CLOSE_SHORT_POSITIONS_TAG = "Close_Short_Positions";
	static final String ORDER_TICKET_TAG = "Order_ticket";
	static final String REQUEST_FOR_QUOTE_TAG = "Request_for_Quote";
	static final String ARBITRAGE_METER_TAG = "Arbitrage_Meter";
	static final String BUY_TAG =  "Buy";
	static final String SELL_TAG = "Sell";
	/**
	 * BUY and SELL resolve the same "Buy" and "Sell" keys that BUY_TAG and SELL_TAG hold raw.
	 */
	static final String BUY = Language.getString("Buy");
	static final String SELL = Language.getString("Sell");
	static final String CONTRACT_INFO_TAG = "Contract_Info";
	/**
	 * DESCRIPTION_TAG holds the same "Description" literal as COLUMN_TAG__DESCRIPTION, and, being
	 * an interned literal, the same object.
	 */
	static final String DESCRIPTION_TAG = "Description";
	static final String DETAILS_TAG = "Details";
	static final String SHOW_POSITIONS_TAG = "Show_Pos";
	/**
	 * From CLOSE_ALERT through HAS_OPEN_ORDERS, every field is resolved text. This covers alert
	 * states, the PROVIDE_ prompts and portfolio labels.
	 */
	static final String CLOSE_ALERT = Language.getString("Close_Alert");
	static final String PROVIDE_NAME = Language.getString("Provide_Name");
	static final String PROVIDE_ACCOUNT = Language.getString("Provide_Account");
	static final String PROVIDE_CONDITIONS = Language.getString("Provide_Conditions");
	static final String PROVIDE_TIME = Language.getString("Provide_Time");
	static final String PROVIDE_PERCENT = Language.getString("Provide_Percent");
	static final String PROVIDE_CONTRACT = Language.getString("Provide_Contract");
	static final String PROVIDE_CHANGE = Language.getString("Provide_Change");
	static final String PROVIDE_PRICE = Language.getString("Provide_Price");
	static final String PROVIDE_VOLUME = Language.getString("Provide_Volume");
	static final String INACTIVE = Language.getString("Inactive");
	static final String SAVED = Language.getString("Saved");
	static final String ACTIVATED = Language.getString("Activated");
	static final String TRIGGERED = Language.getString("Triggered");
	static final String DELETED = Language.getString("Deleted");
	static final String DELETING = Language.getString("Deleting");
	static final String REBALANCE = Language.getString("Rebalance");
	/**
	 * The key "Rebal_%" includes a percent sign. It is passed to Language.getString unchanged.
	 */
	static final String REBALANCE_COLUMN = Language.getString("Rebal_%");
	static final String LABEL_CLOSE = Language.getString("Close");
	static final String CONFIGURE_LABEL = Language.getString("Configure");
	static final String NET_LIQUIDITY_LABEL = Language.getString("Net_Liquidity");
	static final String TOTAL_LABEL = Language.getString("Total");
	static final String FRACTIONAL_CONTRACT_ERROR_W_PLACEHOLDER = Language.getString("Fractional_contract_error");
	static final String CONTRACT_WITH_POSTION_DELETE_ERROR = Language.getString("Contract_with_postion_delete_error");
	static final String HAS_OPEN_ORDERS = Language.getString("Has_open_orders");
	/**
	 * From here to CHART_TEMPLATE_FILE, the fields return to raw literals: chart configuration
	 * divisions and file-type keys.
	 */
	static final String CONFIGURE_CHART_COLORS = "Chart_colors";
	static final String CONFIGURE_CHART_TOOLBAR = "Toolbar";
	static final String CONFIGURE_CHART_TOOL_TIPS = "Tool_Tips";
	static final String CONFIGURE_INDICATORS_TIPS = "Indicators";
	static final String CONFIGURE_CHART = "Chart_config";
	static final String CONFIGURE_CHART_TIME_SALES = "Time_and_sales";
	static final String CONFIGURE_CHART_TIME_SALES_COLORS = "Time_and_sales_colors";
	static final String CONFIGURE_CHART_TIME_SALES_COLUMNS = "Time_and_sales_columns";
	static final String CONFIGURATION_CHART_TRADER = "Chart_Trader";
	static final String CHART_DEF_FILE = "Chart_def_file";
	static final String CHART_IMAGE_FILE = "Chart_image_file";
	static final String CHART_TEMPLATE_FILE = "Chart_template_file";

	/*******************
	 * Ticker Menu Items
	 ******************/
	static final String SHOW_DASHBOARD = "Show_chart_dashboard";
	/**
	 * These ticker menu keys are all raw literals, and several duplicate others. BOOK_TRADER_MENU
	 * matches CONFIGURATION_CLICK_TRADER, OPTION_TRADER_MENU matches OPTION_TRADER_TAG,
	 * MARKET_DEPTH_MENU matches MKT_DEPTH_TAG, and OPEN_BOOK matches NYSE_OPEN_BOOK_MENU.
	 */
	static final String SHOW_MARKET_CLOCK_TAG = "Show_market_clock";
	static final String SHOW_CHART_KEY_TAG = "Show_chart_key";
	static final String SHOW_QUOTE_LINE_TAG = "Show_quote_line";
	static final String ALIGN_QUOTE_LINE_TOP_TAG = "Align_quote_line_top";
	static final String HIGHLIGHT_LAST_TAG = "Highlight_last_price";
	static final String HIGHLIGHT_BID_TAG = "Highlight_bid_price";
	static final String HIGHLIGHT_ASK_TAG = "Highlight_ask_price";
	static final String HIGHLIGHT_HIGH_TAG = "Highlight_high_price";
	static final String HIGHLIGHT_LOW_TAG = "Highlight_low_price";
	static final String ALIGN_PRICE_AXIS = "Align_price_axis";
	static final String ALIGN_TIME_AXIS = "Align_time_axis";
	static final String BOOK_TRADER_MENU = "Book_Trader";
	static final String OPTION_TRADER_MENU = "Option_Trader";
	static final String MARKET_DEPTH_MENU = "Market_Depth";
	static final String NYSE_OPEN_BOOK_MENU = "NYSE_Open_Book";
	static final String LEVEL_II_QUOTES_MENU = "Level_II_Quotes";
	static final String SET_ALARM_MENU = "Set_Alarm";
	static final String REAL_TIME_CHARTS_TAG = "Real_Time_Charts";
	static final String GRAPH_MENU = "Graph";
	static final String ANALYSTINFORMATION_MENU = "Analyst_Information";
	static final String FINANCIALS_MENU = "Financials";
	static final String INSIDERTRADING_MENU = "Insider_Trading";
	static final String NEWSANDRESEARCH_MENU = "News_and_Research";
	static final String SECFILINGS_MENU = "SEC_Filings";
	static final String COMPANYPROFILE_MENU = "Company_Profile";
	static final String NEW_REAL_TIME_CHART_MENU = "New_Real_Time_Chart";
	static final String OPEN_BOOK = "NYSE_Open_Book";
	static final String FUTURE_ROLLOVER_MENU = "Future_Rollover";
	/**
	 * The literal is the key as it stands. Its display text comes only from the matching resource
	 * entry, and the same holds for the two fields below.
	 */
	static final String TICKER_ITEM_15_MENU = "Ticker_Item_15";
	
	static final String SHOW_DESRIPTION_TAG = "Ticker_Item_9_Txt";
	static final String SHOW_DETAILS_TAG = "Ticker_Item_10_Txt";

	/*******************
	 * Trade Menu Items
	 ******************/
	static final String CREATE_VOLITILITY_MENU = "Create_Volitility";
	/**
	 * These trade menu keys are all raw literals. BASKET_TAG uses "BasketTrader" with no
	 * underscore, unlike the rest of the block.
	 */
	static final String CREATE_MKT_SCANNER_MENU = "Create_Mkt_Scanner";
	static final String PENNY_OPTION_MENU = "Penny_Option";
	static final String BASKET_TAG = "BasketTrader";
	static final String SCALE_ORDERS_MENU = "Scale_Orders";
	static final String CHECK_MARGIN_MENU = "Check_Margin";
	static final String BRACKET_ORDERS_MENU = "Bracket_Orders";
	static final String RAPID_ORDER_ENTRY_MENU = "Rapid_Order_Entry";

	/**********************
	 * Ticker Item Sub Menu
	 **********************/
	static final String WILLIAMS_OSC_MENU = Language.getString("Williams_Osc");
	/**
	 * Each indicator name in this submenu is resolved at initialization, so these fields hold
	 * display text. Code that needs the key itself has to use the literal.
	 */
	static final String RATE_OF_CHANGE_MENU = Language.getString("Rate_of_Change");
	static final String ULTIMATE_OSC_MENU = Language.getString("Ultimate_Osc");
	static final String AVERAGE_TRUE_RANGE_MENU = Language.getString("Average_True_Range");
	static final String ON_BALANCE_VOLUME_MENU = Language.getString("On_Balance_Volume");
	static final String MOMENTUM_MENU = Language.getString("Momentum");
	static final String RELATIVE_STRENGTH_IND_MENU = Language.getString("Relative_Strength_Ind");
	static final String STOCHASTIC_OSC_MENU = Language.getString("Stochastic_Osc");
	static final String MOVING_AVG_CONV_DIV_MENU = Language.getString("Moving_Avg_Conv_Div");
	static final String ADX_DMI_MENU = Language.getString("ADX_DMI");
	static final String BOLLINGER_BANDS_MENU = Language.getString("Bollinger_Bands");
	static final String EXPONENTIAL_MOVING_AVG_MENU = Language.getString("Exponential_Moving_Avg");
	static final String SIMPLE_MOVING_AVG_MENU = Language.getString("Simple_Moving_Avg");
	static final String WEIGHTED_MOVING_AVG_MENU = Language.getString("Weighted_Moving_Avg");
	static final String PARABOLIC_SAR_MENU = Language.getString("Parabolic_SAR");
	static final String PIVOT_POINTS_MENU = Language.getString("Pivot_points");
	static final String ENVELOPE_MENU = Language.getString("Envelope");

	/********************
	 * Chart Drawing Menu
	 ********************/
	static final String ADD_HORIZONTAL_MARKER_MENU = "Add_horizontal_marker";
	/**
	 * The chart drawing keys, from ADD_HORIZONTAL_MARKER_MENU to REMOVE_ALL_MARKERS_MENU, are all
	 * raw literals.
	 */
	static final String ADD_VERTICAL_MARKER_MENU = "Add_vertical_marker";
	static final String ADD_FREE_HAND_MARKER_MENU = "Add_free_hand_marker";
	static final String CREATE_PARALLEL_SELECTED_MARKER_MENU = "Create_parallel_selected_marker";
	static final String MOVE_SELECTED_MARKER_MENU = "Move_selected_marker";
	static final String REMOVE_SELECTED_MARKER_MENU = "Remove_selected_marker";
	static final String REMOVE_ALL_MARKERS_MENU = "Remove_all_markers";

	/**************************
	 * View Analytics Sub Menus
	 **************************/
	static final String PORTFOLIO_ANALYTICS_MENU = "Portfolio_Analytics";
	/**
	 * OPTION_ANALYTICS_MENU and PORTFOLIO_ANALYTICS_MENU above it hold the keys that
	 * OPTION_ANALYTICS and PORTFOLIO_ANALYTICS resolve. REBALANCE_MENU likewise pairs with
	 * REBALANCE.
	 */
	static final String OPTION_ANALYTICS_MENU = "Option_Analytics";
	static final String ALERTS_MENU = "Alerts";
	static final String REBALANCE_MENU = "Rebalance";
	static final String MANAGE_WORKSPACES = "Manage_Workspaces";
	static final String SAVE_ORDERS_AS_BASKET = "Save_Orders_As_Basket";

	/**
	 * These menu keys are used as they stand. STOCK_ARB_COMBO_MENU holds "Merger_Arbitrage_Combo",
	 * so its field name and key do not match word for word.
	 */
	static final String VIEW_ITEM_6_MENU = "View_Item_6";
	static final String GENERIC_COMBO_MENU = "Generic_Combo";
	static final String STOCK_ARB_COMBO_MENU = "Merger_Arbitrage_Combo";
	static final String AUTO_TRAILING_STOP_MENU = "Auto_Trailing_Stop";
	static final String AUTO_COMBO_LIMIT_MENU = "Auto_Combo_Limit";
	static final String AUTO_COMBO_MARKET_MENU = "Auto_Combo_Market";
	static final String VOLATILITY_MENU = "Volatility";
	static final String ORDER_WHATIF_MENU = "OrderWhatIf";
	static final String AUTO_STOP_MENU = "Auto_Stop";

	/**************************
	 * Alerts Management Sub Menus
	 **************************/
	static final String CONDITIONAL_MENU = "Condition";

	/**************************
	 * Open File Sub Menus
	 **************************/
	static final String ADD_CONTRACT_TO_OPEN_CHART_MENU = "Add_contract_to_open_chart";
	/**
	 * These are open-file keys. OPEN_CART_MENU holds "OpenChart", and REQUEST_QUOTE_MENU_RFQ
	 * repeats the "Request_for_Quote" literal of REQUEST_FOR_QUOTE_TAG.
	 */
	static final String OPEN_CART_MENU = "OpenChart";
	static final String OPENCHARTIMAGE_MENU = "OpenChartImage";
	static final String OPENCHARTTEMPLATE_MENU = "OpenChartTemplate";
	static final String REQUEST_QUOTE_MENU = "Request_Quote";
	static final String REQUEST_QUOTE_MENU_RFQ = "Request_for_Quote";

	/*************************
	 * Configuration Menu Item
	 *************************/
	static final String CONF_ITEM_20_MENU = "Conf_Item_20";
	static final String CONF_ITEM_43_MENU = "Conf_Item_43";

	/*************************
	 * Rapid Order Entry Sub Menu
	 *************************/
	static final String AUTO_ROLLOVER_MENU = "Auto_Rollover";

	static final String ANALY_ITEM_4_MENU = "Analy_Item_4_Txt";
	static final String EARNINGS_ESTIMATE = "EarningsEstimate";
	static final String SHOW_EARNINGS_ESTIMATE_TAG = "Show_Earnings_Estimate";
	/**
	 * COMBOS_MENU and COMB_MENU are separate keys, "Combos" and "Comb". Pick the field whose
	 * resource entry is wanted.
	 */
	static final String COMBOS_MENU = "Combos";
	static final String COMB_MENU = "Comb";

	/*************************
	 * Calendar & News Labels
	 *************************/
	static final String NEWS_TIME = Language.getString("News_Time");
	/**
	 * The news column headers are resolved text, while the two show-news tags below are raw keys.
	 */
	static final String NEWS_TITLE = Language.getString("News_Title");
	static final String SHOW_NEWS_INTERNALLY_TAG = "Show_News_For_Selected_Contract";
	static final String SHOW_NEWS_EXTERNALLY_TAG = "Show_News_For_Selected_Contract_in_Browser";

	/**********************
	 * Trader Account Actions
	 **********************/
	static final String SHOW_TRADER_ACCOUNT_TICKET_TAG = "Web_Ticket";
	/**
	 * These account action keys are raw literals. Like every literal field here, they are copied
	 * into reading classes at compile time.
	 */
	static final String SHOW_TRADER_ACCOUNT_MISTRADE_TAG = "Show_Account_MisTrade_Page";
	static final String SHOW_TRADER_ACCOUNT_CHAT_TAG = "Show_Account_Chat";
	
	/*******************
	 * Mass Combo Labels
	 *******************/
	static final String MASS_COMBO_HINT = Language.getString("MassComboHint");
}
